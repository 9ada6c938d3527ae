/*
 * Callbacks for a real-time call. rtcSuccess delivers RTCAuthInfo despite its parameter name,
 * rtcHangupSuccess delivers an RtcCheckBean, and each has a message-only failure method.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.chat.RtcCheckBean;
import com.dh.journey.ui.activity.rtc.RTCAuthInfo;

public interface AliRtcChatView extends BaseView {
    /**
     * 检测是否能呼叫成功
     * @param rtcCheckBean
     */
    void rtcSuccess(RTCAuthInfo rtcCheckBean);
    void rtcCheckFail(String msg);
    void rtcHangupSuccess(RtcCheckBean rtcCheckBean);
    void rtcHangupvoiceFail(String msg);
}
