/*
 * Reply carrying one auth token nested under data, beside the fields BaseEntity holds. Read it as
 * getData().getAuthToken(); data is null until setData runs.
 */
package com.dh.journey.model.register;

import com.dh.journey.model.BaseEntity;

/**
 * data.authToken : token that starts the real-name (face) check
 */
public class GetAuthTokenEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String authToken;

        public String getAuthToken() {
            return authToken;
        }

        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }
    }
}
