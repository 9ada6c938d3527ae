/*
 * Decides how each chat Message is drawn in a RecyclerView and which item provider draws it.
 * getViewType sorts a message first by its side (left, middle or right) and then by its message
 * type, and returns one of the int codes declared below. registerItemProvider builds the providers
 * from the shared Context, headImage and long-click listener. The constructor must store those
 * three fields before calling finishInitialize, because the providers are created from them.
 */
package com.dh.journey.ui.adapter.chat;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.adapter.chat.provider.ChatLeftCallProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatLeftCardProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatLeftImageProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatLeftMapProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatLeftProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatLeftVideoProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatLeftVoiceProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatRightCallProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatRightCardProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatRightImageProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatRightMapProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatRightProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatRightVideoProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatRightVoiceProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatShareProvider;
import com.dh.journey.ui.adapter.chat.provider.ChatTimeProvider;
import com.dh.journey.ui.adapter.chat.provider.group.ChatPersonSystemProvider;

import java.util.List;

public class PersonalChatListAdapter extends MultipleItemRvAdapter<Message, BaseViewHolder> {

    /**
     * View-type codes fall in three bands: 0 to 7 for left-side bubbles, 100 and 101 for middle
     * rows, and 200 to 206 for right-side bubbles. getViewType returns only codes from this set.
     */
    public static final int CHAT_LEFT = 0;//会话左边文本
    public static final int CHAT_LEFT_VOICE = 1;//会话左边语音
    public static final int CHAT_LEFT_IMAGE = 2;//会话左边图片
    public static final int CHAT_LEFT_VIDEO = 3;//会话左边视频
    /**
     * Only the left side has a share code, so getViewType sends a right-side share link to
     * CHAT_RIGHT, the plain text code.
     */
    public static final int CHAT_LEFT_SHARE = 4;//会话左边分享
    public static final int CHAT_LEFT_CARD = 5;//会话左边名片
    public static final int CHAT_LEFT_MAP = 6;//会话左边地图
    public static final int CHAT_LEFT_CALL = 7;//会话左边通话

    public static final int CHAT_TIME = 100;//会话中间时间
    public static final int CHAT_System = 101;//会话中间系统通知

    public static final int CHAT_RIGHT = 200;//会话右边文本
    public static final int CHAT_RIGHT_VOICE = 201;//会话右边语音
    public static final int CHAT_RIGHT_IMAGE = 202;//会话右边图片
    public static final int CHAT_RIGHT_VIDEO = 203;//会话右边视频
    public static final int CHAT_RIGHT_CARD = 204;//会话右边名片
    public static final int CHAT_RIGHT_MAP = 205;//会话右边地图
    public static final int CHAT_RIGHT_CALL = 206;//会话右边通话

    /**
     * The three fields below are read when registerItemProvider builds the providers.
     */
    Context context;
    /**
     * Passed only to the left-side providers and ChatShareProvider; the right-side, time and
     * system providers are built without it.
     */
    String headImage;
    /**
     * Given to every provider except ChatTimeProvider.
     */
    PersonalChatActivity.OnLongClickListener longClickListener;

    public PersonalChatListAdapter(Context context, @Nullable List<Message> data, String headImage,
                                   PersonalChatActivity.OnLongClickListener longClickListener) {
        super(data);
        this.context = context;
        this.headImage = headImage;
        this.longClickListener = longClickListener;
        // Called last so that context, headImage and longClickListener are already set when
        // registerItemProvider creates the providers; called earlier, the providers would receive
        // nulls.
        finishInitialize();
    }

    @Override
    protected int getViewType(Message mData) {
        if (mData.getMespos() == Message.MSG_POS_LEFT) {
            if (mData.getMsgType() == Message.MSG_TYPE_VOICE) {
                return CHAT_LEFT_VOICE;
            } else if (mData.getMsgType() == Message.MSG_TYPE_IMAGE) {
                return CHAT_LEFT_IMAGE;
            } else if (mData.getMsgType() == Message.MSG_TYPE_VIDEO) {
                return CHAT_LEFT_VIDEO;
            } else if (mData.getMsgType() == Message.MSG_TYPE_SHARELINK) {
                return CHAT_LEFT_SHARE;
            } else if (mData.getMsgType() == Message.MSG_TYPE_IDCARD) {
                return CHAT_LEFT_CARD;
            } else if (mData.getMsgType() == Message.MSG_TYPE_MAP) {
                return CHAT_LEFT_MAP;
            } else if (mData.getMsgType() == Message.MSG_TYPE_CALLVIDEO) {
                return CHAT_LEFT_CALL;
            } else if (mData.getMsgType() == Message.MSG_TYPE_CALLVOICE) {
                return CHAT_LEFT_CALL;
            } else {
                return CHAT_LEFT;
            }
        } else if (mData.getMespos() == Message.MSG_POS_MID) {
            // A middle row is a system notice when its type is system or withdraw; every other
            // middle message is drawn as a time row.
            if (mData.getMsgType() == Message.MSG_TYPE_SYSTEM || mData.getMsgType() == Message.MSG_TYPE_WITHDRAW) {
                return CHAT_System;
            }
            return CHAT_TIME;
        } else {
            if (mData.getMsgType() == Message.MSG_TYPE_VOICE) {
                return CHAT_RIGHT_VOICE;
            } else if (mData.getMsgType() == Message.MSG_TYPE_IMAGE) {
                return CHAT_RIGHT_IMAGE;
            } else if (mData.getMsgType() == Message.MSG_TYPE_VIDEO) {
                return CHAT_RIGHT_VIDEO;
            } else if (mData.getMsgType() == Message.MSG_TYPE_IDCARD) {
                return CHAT_RIGHT_CARD;
            } else if (mData.getMsgType() == Message.MSG_TYPE_MAP) {
                return CHAT_RIGHT_MAP;
            } else if (mData.getMsgType() == Message.MSG_TYPE_CALLVIDEO) {
                return CHAT_RIGHT_CALL;
            } else if (mData.getMsgType() == Message.MSG_TYPE_CALLVOICE) {
                return CHAT_RIGHT_CALL;
            } else {
                return CHAT_RIGHT;
            }
        }

    }

    @Override
    public void registerItemProvider() {
        // Registers seventeen providers, the same count as the codes above, in an order that does
        // not follow the codes. A new message kind needs a constant, a branch in getViewType and a
        // provider registered here.
        mProviderDelegate.registerProvider(new ChatLeftProvider(context, headImage, longClickListener));//会话左边文本
        mProviderDelegate.registerProvider(new ChatLeftCallProvider(context, headImage, longClickListener));//会话左边通话
        mProviderDelegate.registerProvider(new ChatRightProvider(context, longClickListener));// 会话右边文本
        mProviderDelegate.registerProvider(new ChatTimeProvider(context));//会话中间时间
        mProviderDelegate.registerProvider(new ChatShareProvider(context, headImage, longClickListener));//会话左边分享
        mProviderDelegate.registerProvider(new ChatLeftVoiceProvider(context, headImage, longClickListener));//会话左边语音
        mProviderDelegate.registerProvider(new ChatRightVoiceProvider(context, longClickListener));// 会话右边语音
        mProviderDelegate.registerProvider(new ChatLeftImageProvider(context, headImage, longClickListener));//会话左边图片
        mProviderDelegate.registerProvider(new ChatRightImageProvider(context, longClickListener));// 会话右边图片
        mProviderDelegate.registerProvider(new ChatLeftVideoProvider(context, headImage, longClickListener));//会话左边视频
        mProviderDelegate.registerProvider(new ChatRightVideoProvider(context, longClickListener));// 会话右边视频
        mProviderDelegate.registerProvider(new ChatPersonSystemProvider(context, longClickListener));//会话中间系统通知
        mProviderDelegate.registerProvider(new ChatLeftCardProvider(context, headImage, longClickListener));//会话左边名片
        mProviderDelegate.registerProvider(new ChatRightCardProvider(context, longClickListener));// 会话右边名片
        mProviderDelegate.registerProvider(new ChatLeftMapProvider(context, headImage, longClickListener));//会话左边地图
        mProviderDelegate.registerProvider(new ChatRightMapProvider(context, longClickListener));// 会话右边地图
        mProviderDelegate.registerProvider(new ChatRightCallProvider(context, longClickListener));//会话右边通话
    }
}
