/*
 * Response body whose data carries an int realauthstatus and a token string, on top of
 * BaseEntity's fields.
 */
package com.dh.journey.model.register;

import com.dh.journey.model.BaseEntity;

public class LoginByMobileEntity extends BaseEntity {

    /**
     * data : {"realauthstatus":1,"token":"<token>"}
     */

    private LoginEntity.Databean data;

    /**
     * The field, getter and setter are typed as LoginEntity.Databean, so this response and
     * LoginEntity hand callers the same data type.
     */
    public LoginEntity.Databean getData() {
        return data;
    }

    public void setData(LoginEntity.Databean data) {
        this.data = data;
    }

    public static class Databean {
        /**
         * realauthstatus : 1
         * token : <token>
         */

        private int realauthstatus;
        private String token;

        public int getRealauthstatus() {
            return realauthstatus;
        }

        public void setRealauthstatus(int realauthstatus) {
            this.realauthstatus = realauthstatus;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
