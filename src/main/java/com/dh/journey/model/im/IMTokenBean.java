package com.dh.journey.model.im;

import com.dh.journey.model.BaseEntity;

/**
 * IM credentials: cometCid is the client id and cometToken the token sent in the IM auth.
 */
public class IMTokenBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String cometCid;
        private String cometToken;

        public String getCometCid() {
            return cometCid;
        }

        public void setCometCid(String cometCid) {
            this.cometCid = cometCid;
        }

        public String getCometToken() {
            return cometToken;
        }

        public void setCometToken(String cometToken) {
            this.cometToken = cometToken;
        }
    }
}
