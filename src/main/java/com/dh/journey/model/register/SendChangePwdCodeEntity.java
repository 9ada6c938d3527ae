/*
 * Reply that carries mobile-change codes under data: changeMobileCode for the old number and
 * confirmMobileCode for the new one. Both sit in one DataBean, so a caller reads the one for the
 * step it sent, and a field that was not set stays null. Data itself is null until setData runs.
 */
package com.dh.journey.model.register;

import com.dh.journey.model.BaseEntity;

/**
 * data : the code sent to the old mobile (changeMobileCode) or to the new one (confirmMobileCode)
 */
public class SendChangePwdCodeEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String changeMobileCode;
        private String confirmMobileCode;

        public String getChangeMobileCode() {
            return changeMobileCode;
        }

        public void setChangeMobileCode(String changeMobileCode) {
            this.changeMobileCode = changeMobileCode;
        }

        public String getConfirmMobileCode() {
            return confirmMobileCode;
        }

        public void setConfirmMobileCode(String confirmMobileCode) {
            this.confirmMobileCode = confirmMobileCode;
        }
    }
}
