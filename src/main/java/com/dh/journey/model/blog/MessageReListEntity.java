/*
 * Holds a list of report and message records, each a serializable DataBean made entirely of string
 * fields. Each record carries details of a reported post, the report itself, its handling, and a
 * message with sender, receiver and content. Values are stored and returned as given, with no
 * parsing or checking, and toString prints every field for logging.
 */
package com.dh.journey.model.blog;

import com.dh.journey.model.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Keeps the records only as a list, so finding one by messageId or weiboId means a linear scan.
 */
public class MessageReListEntity extends BaseEntity {
    /**
     * Null until setData is called. getData returns this same reference, not a copy.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list directly, so callers that sort or filter it in place change this
     * entity's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable without declaring a serialVersionUID, so Java derives the version id
     * from the class structure. Adding or removing a field changes that id, and streams written
     * before the change will no longer deserialize into it. Every field is a String, including
     * times, images and types.
     */
    public static class DataBean implements Serializable {
        /**
         * The four user fields above the commented block are plain strings whose meaning is not
         * fixed by this class. Each has a getter and a setter and appears in toString.
         */
        private String informerUserId;
        /**
         * Note the lower-case h in the name. The getter and setter follow the same spelling,
         * getReportUserheadPortrait.
         */
        private String reportUserheadPortrait;
        private String reportUserName;
        private String reportUserId;
        /** 微博ID */
        private String weiboId;
        /** 内容 */
        private String weiboContent;
        /** 微博图片 */
        private String weiboImgs;
        /** 微博视频 */
        private String weiboVideo;
        /** 微博视频封面 */
        private String weiboVideoThumbnail;
        /** 转发微博id */
        private String weiboOriginalId;
        /** 转发内容 */
        private String weiboForwardContent;
        /** 微博提醒 */
        private String weiboReminders;
        /** 话题 */
        private String weiboTopics;
        /** 微博时间 */
        private String weiboCreateTime;

        /** 创建时间 */
        private String createTime;
        /** 举报内容 */
        private String reportContent;
        /** 举报类型  */
        private String reportType;
        /** 举报原因 */
        private String reportReason;
        /** 该举报记录的状态 */
        private String auditStatus;
        /** 处理结果 */
        private String auditContent;
        /** 处理人 */
        private String auditor;

        /** 消息ID */
        private String messageId;
        /** 消息发送人ID */
        private String messageUid;
        /** 消息发送人昵称 */
        private String messageUname;
        /** 消息接收人ID */
        private String messageDstuid;
        /** 消息接收人昵称 */
        private String messageDstuname;
        /** 消息内容 */
        private String messageMsg;
        /** 消息分组id */
        private String messageGroupId;
        /** 消息类型 */
        private String messageType;
        /** 消息发送时间 */
        private String messageSendtime;

        /**
         * The thumbnail string sits alongside weiboVideo. No link between the two is checked here.
         */
        public String getWeiboVideoThumbnail() {
            return weiboVideoThumbnail;
        }

        public void setWeiboVideoThumbnail(String weiboVideoThumbnail) {
            this.weiboVideoThumbnail = weiboVideoThumbnail;
        }

        /**
         * Returns null when the field was never set.
         */
        public String getReportUserheadPortrait() {
            return reportUserheadPortrait;
        }

        public void setReportUserheadPortrait(String reportUserheadPortrait) {
            this.reportUserheadPortrait = reportUserheadPortrait;
        }

        public String getInformerUserId() {
            return informerUserId;
        }

        public void setInformerUserId(String informerUserId) {
            this.informerUserId = informerUserId;
        }

        public String getReportUserName() {
            return reportUserName;
        }

        public void setReportUserName(String reportUserName) {
            this.reportUserName = reportUserName;
        }

        public String getReportUserId() {
            return reportUserId;
        }

        public void setReportUserId(String reportUserId) {
            this.reportUserId = reportUserId;
        }

        public String getWeiboId() {
            return weiboId;
        }

        public void setWeiboId(String weiboId) {
            this.weiboId = weiboId;
        }

        public String getWeiboContent() {
            return weiboContent;
        }

        public void setWeiboContent(String weiboContent) {
            this.weiboContent = weiboContent;
        }

        /**
         * Images are held as one string, not a list, so any splitting into separate images is done
         * by the caller.
         */
        public String getWeiboImgs() {
            return weiboImgs;
        }

        public void setWeiboImgs(String weiboImgs) {
            this.weiboImgs = weiboImgs;
        }

        public String getWeiboVideo() {
            return weiboVideo;
        }

        public void setWeiboVideo(String weiboVideo) {
            this.weiboVideo = weiboVideo;
        }

        public String getWeiboOriginalId() {
            return weiboOriginalId;
        }

        public void setWeiboOriginalId(String weiboOriginalId) {
            this.weiboOriginalId = weiboOriginalId;
        }

        public String getWeiboForwardContent() {
            return weiboForwardContent;
        }

        public void setWeiboForwardContent(String weiboForwardContent) {
            this.weiboForwardContent = weiboForwardContent;
        }

        /**
         * Lists all 30 fields, each value wrapped in single quotes. A null value prints as the
         * word null inside the quotes, for example weiboId='null', so an unset field and a field
         * whose text is null look alike.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "informerUserId='" + informerUserId + '\'' +
                    ", reportUserName='" + reportUserName + '\'' +
                    ", reportUserId='" + reportUserId + '\'' +
                    ", weiboId='" + weiboId + '\'' +
                    ", weiboContent='" + weiboContent + '\'' +
                    ", weiboImgs='" + weiboImgs + '\'' +
                    ", weiboVideo='" + weiboVideo + '\'' +
                    ", weiboOriginalId='" + weiboOriginalId + '\'' +
                    ", weiboForwardContent='" + weiboForwardContent + '\'' +
                    ", weiboReminders='" + weiboReminders + '\'' +
                    ", weiboTopics='" + weiboTopics + '\'' +
                    ", weiboCreateTime='" + weiboCreateTime + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", reportContent='" + reportContent + '\'' +
                    ", reportType='" + reportType + '\'' +
                    ", reportReason='" + reportReason + '\'' +
                    ", auditStatus='" + auditStatus + '\'' +
                    ", auditContent='" + auditContent + '\'' +
                    ", auditor='" + auditor + '\'' +
                    ", messageId='" + messageId + '\'' +
                    ", messageUid='" + messageUid + '\'' +
                    ", messageUname='" + messageUname + '\'' +
                    ", messageDstuid='" + messageDstuid + '\'' +
                    ", messageDstuname='" + messageDstuname + '\'' +
                    ", messageMsg='" + messageMsg + '\'' +
                    ", messageGroupId='" + messageGroupId + '\'' +
                    ", messageType='" + messageType + '\'' +
                    ", messageSendtime='" + messageSendtime + '\'' +
                    ", reportUserheadPortrait='" + reportUserheadPortrait + '\'' +
                    ", weiboVideoThumbnail='" + weiboVideoThumbnail + '\'' +
                    '}';
        }

        public String getWeiboReminders() {
            return weiboReminders;
        }

        public void setWeiboReminders(String weiboReminders) {
            this.weiboReminders = weiboReminders;
        }

        public String getWeiboTopics() {
            return weiboTopics;
        }

        public void setWeiboTopics(String weiboTopics) {
            this.weiboTopics = weiboTopics;
        }

        /**
         * The post time is a string, so sorting by it compares text, not moments. "9" sorts after
         * "10" unless both have the same fixed-width format.
         */
        public String getWeiboCreateTime() {
            return weiboCreateTime;
        }

        public void setWeiboCreateTime(String weiboCreateTime) {
            this.weiboCreateTime = weiboCreateTime;
        }

        /**
         * createTime is a separate field from weiboCreateTime, and the two are never compared or
         * synced here.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReportContent() {
            return reportContent;
        }

        public void setReportContent(String reportContent) {
            this.reportContent = reportContent;
        }

        public String getReportType() {
            return reportType;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        /**
         * The status is a free-form string. No set of allowed values is enforced.
         */
        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getAuditContent() {
            return auditContent;
        }

        public void setAuditContent(String auditContent) {
            this.auditContent = auditContent;
        }

        public String getAuditor() {
            return auditor;
        }

        public void setAuditor(String auditor) {
            this.auditor = auditor;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getMessageUid() {
            return messageUid;
        }

        public void setMessageUid(String messageUid) {
            this.messageUid = messageUid;
        }

        public String getMessageUname() {
            return messageUname;
        }

        public void setMessageUname(String messageUname) {
            this.messageUname = messageUname;
        }

        public String getMessageDstuid() {
            return messageDstuid;
        }

        public void setMessageDstuid(String messageDstuid) {
            this.messageDstuid = messageDstuid;
        }

        public String getMessageDstuname() {
            return messageDstuname;
        }

        public void setMessageDstuname(String messageDstuname) {
            this.messageDstuname = messageDstuname;
        }

        public String getMessageMsg() {
            return messageMsg;
        }

        public void setMessageMsg(String messageMsg) {
            this.messageMsg = messageMsg;
        }

        public String getMessageGroupId() {
            return messageGroupId;
        }

        public void setMessageGroupId(String messageGroupId) {
            this.messageGroupId = messageGroupId;
        }

        /**
         * The message type is a string, so callers compare it with equals, not ==.
         */
        public String getMessageType() {
            return messageType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        /**
         * The send time is kept as text, so any conversion to a date is left to callers.
         */
        public String getMessageSendtime() {
            return messageSendtime;
        }

        public void setMessageSendtime(String messageSendtime) {
            this.messageSendtime = messageSendtime;
        }

        /**
         * reportReason sits apart from reportType and reportContent. The three are set
         * independently.
         */
        public String getReportReason() {
            return reportReason;
        }

        public void setReportReason(String reportReason) {
            this.reportReason = reportReason;
        }
    }
}
