/*
 * Reply holding two upload tokens inside data, on top of what BaseEntity holds. A caller reaches
 * one through getData().getToken() or getData().getQiniuToken(). getData returns null until
 * setData runs.
 */
package com.dh.journey.model.qiniu;

import com.dh.journey.model.BaseEntity;

/**
 * data.token : upload token of the chat media; data.qiniuToken : upload token of the mall resources
 */
public class UploadTokenResponse extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String token;
        private String qiniuToken;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getQiniuToken() {
            return qiniuToken;
        }

        public void setQiniuToken(String qiniuToken) {
            this.qiniuToken = qiniuToken;
        }
    }
}
