/*
 * Reply of a registration request: beside the BaseEntity fields it holds one token string under
 * data, read as getData().getToken().
 */
package com.dh.journey.model.register;

import com.dh.journey.model.BaseEntity;

public class RegisterEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
