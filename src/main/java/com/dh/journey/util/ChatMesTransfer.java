/*
 * Converts chat data between the received ChatMessage, the stored message entities (Message,
 * BlogMessage, GroupMessage) and the user, group and conversation-list records. Each converter
 * copies fields one by one into a new object. All converters except getTimeMes and getChatList
 * return null for null input. The display position (mespos) is either passed in, copied, or
 * derived: notice types are centered, and in group messages the current user's own messages go
 * right and all others left. getTimeMes builds a centered time row of type -1 from an existing
 * message.
 */
package com.dh.journey.util;

import com.dh.journey.common.Me;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.model.chat.ChatList;
import com.dh.journey.model.entity.primsg.ChatMessage;
import com.dh.journey.model.greendao.BlogMessage;
import com.dh.journey.model.greendao.BlogUser;
import com.dh.journey.model.greendao.GroupMessage;
import com.dh.journey.model.greendao.GroupUser;
import com.dh.journey.model.greendao.ListGroup;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.model.greendao.User;

public class ChatMesTransfer {
    /**
     * Takes only the sender's identity fields (head image, nickname, uid, relation); the message
     * content is ignored. getBlogUser below does the same for BlogUser.
     */
    public static User getUser(ChatMessage chatMessage) {
        if (chatMessage == null) return null;
        User user = new User();
        user.setHeadimage(chatMessage.getHeadimage());
        user.setNickname(chatMessage.getNickname());
        user.setUid(chatMessage.getUid());
        user.setRelation(chatMessage.getRelation());
        return user;
    }

    public static BlogUser getBlogUser(ChatMessage chatMessage) {
        if (chatMessage == null) return null;
        BlogUser blogUser = new BlogUser();
        blogUser.setHeadimage(chatMessage.getHeadimage());
        blogUser.setNickname(chatMessage.getNickname());
        blogUser.setUid(chatMessage.getUid());
        blogUser.setRelation(chatMessage.getRelation());
        return blogUser;
    }

    /**
     * The sender fields are reused for the group: the head image becomes the logo and the nickname
     * becomes the group name.
     */
    public static ListGroup getGroup(ChatMessage chatMessage) {
        if (chatMessage == null) return null;
        ListGroup listGroup = new ListGroup();
        listGroup.setLogo(chatMessage.getHeadimage());
        listGroup.setName(chatMessage.getNickname());
        listGroup.setGroupId(chatMessage.getGroupId());
        return listGroup;
    }
    /**
     * isRead and mesPos come from the caller, but mesPos is overridden for withdraw and system
     * notices below. The owner is the message's destination uid.
     */
    public static Message getMessage(ChatMessage chatMessage, int isRead, int mesPos) {
        if (chatMessage == null) return null;
        Message message = new Message();
        message.setExtMsg(chatMessage.getExtMsg());
        message.setIsRead(isRead);
        message.setMespos(mesPos);
        message.setJump(chatMessage.getJump());
        message.setMsg(chatMessage.getMsg());
        message.setMsgId(chatMessage.getMsgId());
        message.setMsgType(chatMessage.getMsgType());
        message.setOwnerId(chatMessage.getDstuid());
        message.setRelation(chatMessage.getRelation());
        // A zero send time means none was given, so the current time in seconds is used instead:
        // currentTimeMillis 123456789 gives 123456.
        message.setSendtime(chatMessage.getSendtime()==0?(System.currentTimeMillis()/1000):chatMessage.getSendtime());
        message.setUid(chatMessage.getUid());
        message.setDuration(chatMessage.getDuration());
        // The extra object is taken in its string form.
        message.setExtObj(chatMessage.getExtObjStr());
        // system notices (types 8 and 7) are shown centered
        if (message.getMsgType() == Message.MSG_TYPE_WITHDRAW || message.getMsgType() == Message.MSG_TYPE_SYSTEM) {
            // Centering overrides whatever mesPos the caller passed.
            message.setMespos(Message.MSG_POS_MID);
            if (message.getMsgType() == Message.MSG_TYPE_WITHDRAW)
                message.setMsg(chatMessage.getNickname() + chatMessage.getMsg());
        }
        return message;
    }

    /**
     * Copies the id too, so the Message keeps the key of the stored BlogMessage row; every other
     * field is copied as is, with no position rules applied.
     */
    public static Message blogMessage2Message(BlogMessage blogMessage) {
        if (blogMessage == null) return null;
        Message message = new Message();
        message.setId(blogMessage.getId());
        message.setExtMsg(blogMessage.getExtMsg());
        message.setIsRead(blogMessage.getIsRead());
        message.setMespos(blogMessage.getMespos());
        message.setJump(blogMessage.getJump());
        message.setMsg(blogMessage.getMsg());
        message.setMsgId(blogMessage.getMsgId());
        message.setMsgType(blogMessage.getMsgType());
        message.setOwnerId(blogMessage.getOwnerId());
        message.setRelation(blogMessage.getRelation());
        message.setSendtime(blogMessage.getSendtime());
        message.setUid(blogMessage.getUid());
        message.setDuration(blogMessage.getDuration());
        return message;
    }

    /**
     * The reverse of blogMessage2Message without the id, so the result has no row key of its own.
     */
    public static BlogMessage message2BlogMessage(Message message) {
        if (message == null) return null;
        BlogMessage blogMessage = new BlogMessage();
        blogMessage.setExtMsg(message.getExtMsg());
        blogMessage.setIsRead(message.getIsRead());
        blogMessage.setMespos(message.getMespos());
        blogMessage.setJump(message.getJump());
        blogMessage.setMsg(message.getMsg());
        blogMessage.setMsgId(message.getMsgId());
        blogMessage.setMsgType(message.getMsgType());
        blogMessage.setOwnerId(message.getOwnerId());
        blogMessage.setRelation(message.getRelation());
        blogMessage.setSendtime(message.getSendtime());
        blogMessage.setUid(message.getUid());
        blogMessage.setDuration(message.getDuration());
        return blogMessage;
    }

    /**
     * Like getMessage, but the send time is kept even when zero and no notice type is centered;
     * the caller's mesPos is always used.
     */
    public static BlogMessage getBlogMessage(ChatMessage chatMessage, int isRead, int mesPos) {
        if (chatMessage == null) return null;
        BlogMessage blogMessage = new BlogMessage();
        blogMessage.setExtMsg(chatMessage.getExtMsg());
        blogMessage.setIsRead(isRead);
        blogMessage.setMespos(mesPos);
        blogMessage.setJump(chatMessage.getJump());
        blogMessage.setMsg(chatMessage.getMsg());
        blogMessage.setMsgId(chatMessage.getMsgId());
        blogMessage.setMsgType(chatMessage.getMsgType());
        blogMessage.setOwnerId(chatMessage.getDstuid());
        blogMessage.setRelation(chatMessage.getRelation());
        blogMessage.setSendtime(chatMessage.getSendtime());
        blogMessage.setUid(chatMessage.getUid());
        blogMessage.setDuration(chatMessage.getDuration());
        return blogMessage;
    }

    /**
     * Position is derived here from the message type and sender, and the owner is always the
     * current user (Me.getId()).
     */
    public static GroupMessage getGroupMessage(ChatMessage chatMessage, int isRead, int mesPos) {
        if (chatMessage == null) return null;
        GroupMessage groupMessage = new GroupMessage();
        groupMessage.setIsRead(isRead);
        groupMessage.setMsg(chatMessage.getMsg());
        // Withdraw, system, invite and type 11 are treated as notices and centered.
        if(chatMessage.getMsgType() == Message.MSG_TYPE_WITHDRAW||chatMessage.getMsgType() == Message.MSG_TYPE_SYSTEM||
                chatMessage.getMsgType() == Message.MSG_TYPE_INVITE || chatMessage.getMsgType() == 11){
            groupMessage.setMespos(Message.MSG_POS_MID);
            //把昵称加入消息
            if(chatMessage.getMsgType() == Message.MSG_TYPE_WITHDRAW){
                // The nickname is prefixed to the message already set above, just as getMessage
                // does for withdraw notices.
                groupMessage.setMsg(chatMessage.getNickname() + groupMessage.getMsg());
            }
        } else {
            // For non-notice types the uid must be non-null, since equals is called on it.
            if (chatMessage.getUid().equals(Me.getId())) {
                groupMessage.setMespos(Message.MSG_POS_RIGHT);
            } else {
                groupMessage.setMespos(Message.MSG_POS_LEFT);
            }
        }
        groupMessage.setJump(chatMessage.getJump());
        groupMessage.setMsgId(chatMessage.getMsgId());
        groupMessage.setMsgType(chatMessage.getMsgType());
        groupMessage.setOwnerId(Me.getId());
        groupMessage.setRelation(chatMessage.getRelation());
        groupMessage.setSendtime(chatMessage.getSendtime());
        groupMessage.setGroupId(chatMessage.getGroupId());
        groupMessage.setUid(chatMessage.getUid());
        groupMessage.setExtObj(chatMessage.getExtObjStr());
        // A type 11 notice without a sender is credited to the current user; this runs after the
        // uid copy above so it can replace the null.
        if(chatMessage.getMsgType() == 11 && chatMessage.getUid()==null) groupMessage.setUid(Me.getId());

        GroupUser user = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(groupMessage.getUid());

        groupMessage.setDuration(chatMessage.getDuration());
        groupMessage.setHeadimage(chatMessage.getHeadimage());
        groupMessage.setNickname(chatMessage.getNickname());

        groupMessage.setExtMsg(chatMessage.getExtMsg());

        return groupMessage;
    }

    /**
     * Re-derives a GroupMessage from a stored one with a new read flag, using the same position
     * and nickname rules as the ChatMessage version. The extra object is copied directly instead
     * of from a string form.
     */
    public static GroupMessage getGroupMessage(GroupMessage chatMessage, int isRead) {
        if (chatMessage == null) return null;
        GroupMessage groupMessage = new GroupMessage();
        groupMessage.setIsRead(isRead);
        groupMessage.setMsg(chatMessage.getMsg());
        if(chatMessage.getMsgType() == Message.MSG_TYPE_WITHDRAW||chatMessage.getMsgType() == Message.MSG_TYPE_SYSTEM||
                chatMessage.getMsgType() == Message.MSG_TYPE_INVITE || chatMessage.getMsgType() == 11){
            groupMessage.setMespos(Message.MSG_POS_MID);
            //把昵称加入消息
            if(chatMessage.getMsgType() == Message.MSG_TYPE_WITHDRAW){
                groupMessage.setMsg(chatMessage.getNickname() + groupMessage.getMsg());
            }
        } else {
            if (chatMessage.getUid().equals(Me.getId())) {
                groupMessage.setMespos(Message.MSG_POS_RIGHT);
            } else {
                groupMessage.setMespos(Message.MSG_POS_LEFT);
            }
        }
        groupMessage.setJump(chatMessage.getJump());
        groupMessage.setMsgId(chatMessage.getMsgId());
        groupMessage.setMsgType(chatMessage.getMsgType());
        groupMessage.setOwnerId(Me.getId());
        groupMessage.setRelation(chatMessage.getRelation());
        groupMessage.setSendtime(chatMessage.getSendtime());
        groupMessage.setGroupId(chatMessage.getGroupId());
        groupMessage.setUid(chatMessage.getUid());
        groupMessage.setExtObj(chatMessage.getExtObj());
        if(chatMessage.getMsgType() == 11 && chatMessage.getUid()==null) groupMessage.setUid(Me.getId());
        groupMessage.setDuration(chatMessage.getDuration());
        groupMessage.setHeadimage(chatMessage.getHeadimage());
        groupMessage.setNickname(chatMessage.getNickname());

        groupMessage.setExtMsg(chatMessage.getExtMsg());

        return groupMessage;
    }


    /**
     * Builds a centered, already-read row of type -1 that carries sendTime. Uid, relation, owner,
     * ext message and duration come from message, so the row stays in the same conversation as
     * that message.
     */
    public static Message getTimeMes(Message message, long sendTime) {
        //显示时间
        Message timeMes = new Message();
        timeMes.setMespos(Message.MSG_POS_MID);
        timeMes.setUid(message.getUid());
        timeMes.setSendtime(sendTime);
        timeMes.setRelation(message.getRelation());
        timeMes.setOwnerId(message.getOwnerId());
        timeMes.setMsgType(-1);
        timeMes.setIsRead(1);
        timeMes.setExtMsg(message.getExtMsg());
        // 用来标识 该timeMes的真实时间
        timeMes.setMsg(String.valueOf(sendTime));
        timeMes.setDuration(message.getDuration());
        return timeMes;
    }

    public static BlogMessage getTimeMes(BlogMessage message, long sendTime) {
        //显示时间
        BlogMessage timeMes = new BlogMessage();
        timeMes.setMespos(Message.MSG_POS_MID);
        timeMes.setUid(message.getUid());
        timeMes.setSendtime(sendTime);
        timeMes.setRelation(message.getRelation());
        timeMes.setOwnerId(message.getOwnerId());
        timeMes.setMsgType(-1);
        timeMes.setIsRead(1);
        timeMes.setExtMsg(message.getExtMsg());
        // The time is stored as decimal text, e.g. sendTime 1234 gives msg "1234".
        timeMes.setMsg(String.valueOf(sendTime));
        timeMes.setDuration(message.getDuration());

        return timeMes;
    }

    /**
     * chatMessage must be non-null: this converter has no null check. The entry is owned by the
     * destination uid and shows the sender's name, head image and latest text.
     */
    public static ChatList getChatList(ChatMessage chatMessage) {
        ChatList chatList = new ChatList();
        chatList.setOwnerid(chatMessage.getDstuid());
        chatList.setHeadImage(chatMessage.getHeadimage());
        chatList.setMsg(chatMessage.getMsg());
        chatList.setNickName(chatMessage.getNickname());
        chatList.setSendTime(chatMessage.getSendtime());
        chatList.setUid(chatMessage.getUid());
        chatList.setMsgType(chatMessage.getMsgType());
        return chatList;
    }

    /**
     * Builds a group conversation entry owned by the current user. The name and head image come
     * from the arguments instead of the message, and the group id is set instead of a uid.
     */
    public static ChatList getChatList(GroupMessage chatMessage, String nickName, String headImage) {
        ChatList chatList = new ChatList();
        chatList.setOwnerid(Me.getId());
        chatList.setHeadImage(headImage);
        chatList.setMsg(chatMessage.getMsg());
        chatList.setNickName(nickName);
        chatList.setSendTime(chatMessage.getSendtime());
        chatList.setGroupid(chatMessage.getGroupId());
        chatList.setMsgType(chatMessage.getMsgType());
        return chatList;
    }
}
