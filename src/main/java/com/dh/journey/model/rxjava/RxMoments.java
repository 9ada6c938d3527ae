/*
 * Event passed between the moments screens. The sender fills transfer with the target screen's
 * name, plus only the fields that screen needs. cansee is an int and defaults to 0, while extra,
 * dataBean and localBean stay null when not set. A picked place travels as a nested LocalBean, and
 * its coordinates are kept as one string.
 */
package com.dh.journey.model.rxjava;

import com.dh.journey.model.chat.MomentsEntity;

/**
 * Bus event of the moments screens: transfer names the next screen, the other fields carry its
 * arguments (who can see a moment, the picked place, the moment opened).
 */
public class RxMoments {
    private String transfer;
    private int cansee;
    private String extra;
    private MomentsEntity.DataBean dataBean;
    private LocalBean localBean;

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public int getCansee() {
        return cansee;
    }

    public void setCansee(int cansee) {
        this.cansee = cansee;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public MomentsEntity.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MomentsEntity.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public LocalBean getLocalBean() {
        return localBean;
    }

    public void setLocalBean(LocalBean localBean) {
        this.localBean = localBean;
    }

    /**
     * Place chosen for a moment, carried inside the event; title, address and coordinates are
     * plain strings and are null until set.
     */
    public static class LocalBean {
        private String title;
        private String address;
        private String coordinates;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(String coordinates) {
            this.coordinates = coordinates;
        }
    }
}
