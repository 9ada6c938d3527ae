/*
 * Response body whose data holds an int realauthstatus and a token string, on top of BaseEntity's
 * fields.
 */
package com.dh.journey.model.register;

import com.dh.journey.model.BaseEntity;

public class LoginEntity extends BaseEntity {

    /**
     * data : {"realauthstatus":1,"token":"<token>"}
     */

    private Databean data;

    /**
     * Returns null until data is set.
     */
    public Databean getData() {
        return data;
    }

    public void setData(Databean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without a LoginEntity instance.
     * LoginByMobileEntity also uses it as the type of its data.
     */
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
