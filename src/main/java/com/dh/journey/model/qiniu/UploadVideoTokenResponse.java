/*
 * Response body that adds, under data, an upload token and key for a video plus a second token and
 * key for its cover, on top of BaseEntity's fields.
 */
package com.dh.journey.model.qiniu;

import com.dh.journey.model.BaseEntity;

public class UploadVideoTokenResponse extends BaseEntity {

    /**
     * data : {"covertoken":"","coverkey":"","videotoken":"","videokey":""}
     */

    private Data data;

    /**
     * Returns null until setData is called or data is filled in.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner class, not static, so code that creates one directly needs an enclosing
     * response, as in response.new Data().
     */
    public class Data {
        /**
         * covertoken :
         * coverkey :
         * videotoken :
         * videokey :
         */

        private String covertoken;
        private String coverkey;
        private String videotoken;
        private String videokey;

        public String getVideotoken() {
            return videotoken;
        }

        public void setVideotoken(String videotoken) {
            this.videotoken = videotoken;
        }

        public String getVideokey() {
            return videokey;
        }

        public void setVideokey(String videokey) {
            this.videokey = videokey;
        }

        public String getCovertoken() {
            return covertoken;
        }

        public void setCovertoken(String covertoken) {
            this.covertoken = covertoken;
        }

        public String getCoverkey() {
            return coverkey;
        }

        public void setCoverkey(String coverkey) {
            this.coverkey = coverkey;
        }
    }
}
