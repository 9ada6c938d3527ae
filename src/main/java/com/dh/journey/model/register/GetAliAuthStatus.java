/*
 * Reply of the real-name status query, with the status nested under data. authStatus is an int, so
 * an unset value reads as 0 and never as the passing value 1.
 */
package com.dh.journey.model.register;

import com.dh.journey.model.BaseEntity;

/**
 * data.authStatus : 1 when the real-name check has passed
 */
public class GetAliAuthStatus extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int authStatus;

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }
    }
}
