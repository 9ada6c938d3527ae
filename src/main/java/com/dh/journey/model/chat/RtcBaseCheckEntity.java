/*
 * Adds one RTCAuthInfo, held as data, to BaseEntity; toString hands off to data's own toString and
 * prints "null" when data is unset.
 */
package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;
import com.dh.journey.ui.activity.rtc.RTCAuthInfo;

public class RtcBaseCheckEntity extends BaseEntity {
    public RtcBaseCheckEntity() {
    }

    private RTCAuthInfo data;

    public RtcBaseCheckEntity(RTCAuthInfo data) {
        this.data = data;
    }

    public RTCAuthInfo getData() {
        return data;
    }

    public void setData(RTCAuthInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RtcBaseCheckEntity{" +
                "data=" + data +
                '}';
    }
}
