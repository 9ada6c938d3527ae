/*
 * Wraps a notice payload, a string-to-string map, inside a Bean that sits alongside the response
 * fields inherited from BaseEntity. The getters and setters hand the Bean and the map over by
 * reference.
 */
package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;

import java.util.HashMap;

public class AppNoticeBean extends BaseEntity {

    private Bean data;

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public AppNoticeBean(Bean data) {

        this.data = data;
    }

    public AppNoticeBean() {
    }

    /**
     * Non-static inner class, so creating one directly needs an existing AppNoticeBean, as in
     * outer.new Bean(map); under the no-arg constructor the map stays null.
     */
    public class Bean {
        private HashMap<String, String> notice;

        public HashMap<String, String> getNotice() {
            return notice;
        }

        public void setNotice(HashMap<String, String> notice) {
            this.notice = notice;
        }

        public Bean() {
        }

        public Bean(HashMap<String, String> notice) {
            this.notice = notice;
        }
    }
}
