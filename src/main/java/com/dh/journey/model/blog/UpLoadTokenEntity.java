/*
 * Holds an upload prefix and token pair nested under data. Callers read both through getData(),
 * which is null until set.
 */
package com.dh.journey.model.blog;

import com.dh.journey.model.BaseEntity;

public class UpLoadTokenEntity extends BaseEntity {

    private dataBean data;
    /** qiniuToken */
    private String qiniuToken;


    public dataBean getData() {
        return data;
    }

    public void setData(dataBean data) {
        this.data = data;
    }

    /**
     * The lower-case name is the actual class name, and getData and setData use it as written.
     */
    public static class dataBean {
        private String prefix;
        private String qiniuToken;

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getQiniuToken() {
            return qiniuToken;
        }

        public void setQiniuToken(String qiniuToken) {
            this.qiniuToken = qiniuToken;
        }
    }
}
