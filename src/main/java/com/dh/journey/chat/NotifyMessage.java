/*
 * Plain mutable holder of a message kind, a payload of any type and an optional text. Readers get
 * the kind and the payload through getCometProtocol and getData, and must cast the payload to the
 * type that goes with that kind.
 */
package com.dh.journey.chat;

/**
 * ChatReceiver 通过 RxFlowableBus 发给界面的消息：cometProtocol 表示消息种类
 * （22 私聊、48 群聊、910 重复登录，错误时为错误码），data 是对应的消息对象。
 */
public class NotifyMessage {
    private int type;
    private int cometProtocol;
    private Object data;
    private String msg;

    public NotifyMessage() {
    }

    public NotifyMessage(int cometProtocol) {
        this.cometProtocol = cometProtocol;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCometProtocol() {
        return cometProtocol;
    }

    public void setCometProtocol(int cometProtocol) {
        this.cometProtocol = cometProtocol;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
