/*
 * Gson target for the JPush EXTRA JSON. JpushReceiver reads cometProtocol to choose a branch and
 * data as the nested payload; it does not read recall or recallId.
 */
package com.dh.journey.jpush;

/***
 *
 * 推送实体类
 */
public class PushBean<T> {
    private int cometProtocol;
    private boolean recall;
    private String recallId;
    /**
     * Holds nested JSON as text that JpushReceiver parses a second time, so the payload must carry
     * it as a quoted JSON string. A JSON object in this position makes Gson's string mapping fail.
     */
    private String data;

    @Override
    public String toString() {
        return "PushBean{" +
                "cometProtocol='" + cometProtocol + '\'' +
                ", recall=" + recall +
                ", recallId='" + recallId + '\'' +
                ", data=" + data +
                '}';
    }

    public int getCometProtocol() {
        return cometProtocol;
    }

    public void setCometProtocol(int cometProtocol) {
        this.cometProtocol = cometProtocol;
    }

    public boolean isRecall() {
        return recall;
    }

    public void setRecall(boolean recall) {
        this.recall = recall;
    }

    public String getRecallId() {
        return recallId;
    }

    public void setRecallId(String recallId) {
        this.recallId = recallId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public PushBean(int cometProtocol, boolean recall, String recallId, String data) {
        this.cometProtocol = cometProtocol;
        this.recall = recall;
        this.recallId = recallId;
        this.data = data;
    }

    public PushBean() {
    }
}
