/*
 * Shows a group chat as a RecyclerView of mixed rows. getViewType turns each message's side and
 * type into one view-type code, and the row is drawn by the registered provider for that code.
 * Left-side codes run from 0 to 6, centred rows from 100 to 102 and right-side codes from 200 to
 * 205, so the ranges never overlap. Every provider is built with the same context and long-click
 * listener, so long presses on any kind of row reach one listener.
 */
package com.dh.journey.ui.adapter.chat;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.dh.journey.listener.OnLongClickListener;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.ui.adapter.chat.provider.ChatSystemProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupChatInviteProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupChatLeftCardProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupChatLeftImageProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupChatLeftMapProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupChatLeftProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupChatLeftVideoProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupChatLeftVoiceProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupChatRightCardProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupChatRightImageProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupChatRightMapProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupChatRightProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupChatRightVideoProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupChatRightVoiceProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupChatTimeProvider;
import com.dh.journey.ui.adapter.chat.provider.group.GroupSharelinkProvider;

import java.util.List;

public class GroupChatListAdapter extends MultipleItemRvAdapter<GroupMessageDeials,BaseViewHolder> {

    Context context;
    /**
     * Passed into every provider at registration; it is never called by the adapter itself.
     */
    OnLongClickListener longClickListener;
    /**
     * View-type codes returned by getViewType; centred rows use the 100 range.
     */
    public static final int CHAT_TIME = 100;
    public static final int CHAT_System = 101;
    public static final int CHAT_LEFT = 0;
    public static final int CHAT_LEFT_VOICE = 1;
    public static final int CHAT_LEFT_IMAGE = 2;
    public static final int CHAT_LEFT_VIDEO = 3;
    public static final int CHAT_LEFT_SHARE = 4;
    public static final int CHAT_LEFT_CARD = 5;
    public static final int CHAT_LEFT_MAP = 6;
    /**
     * Right-side codes start at 200 and include no share-link code.
     */
    public static final int CHAT_RIGHT = 200;
    public static final int CHAT_RIGHT_VOICE = 201;
    public static final int CHAT_RIGHT_IMAGE = 202;
    public static final int CHAT_RIGHT_VIDEO = 203;
    public static final int CHAT_INVITE = 102;
    public static final int CHAT_RIGHT_CARD = 204;
    public static final int CHAT_RIGHT_MAP = 205;
    public GroupChatListAdapter(Context context, @Nullable List<GroupMessageDeials> data, OnLongClickListener longClickListener) {
        super(data);
        this.context = context;
        this.longClickListener = longClickListener;
        // Runs after context and longClickListener are set, since registerItemProvider passes both
        // into every provider it builds.
        finishInitialize();

    }

    @Override
    protected int getViewType(GroupMessageDeials groupMessageDeials) {
       // Side is checked first and type second, so the same message type maps to different codes
       // on each side. A left image message gives CHAT_LEFT_IMAGE (2), and a left message of any
       // type not listed gives CHAT_LEFT (0).
       if(groupMessageDeials.getMespos() == Message.MSG_POS_LEFT){
           if(groupMessageDeials.getMsgType() == Message.MSG_TYPE_VOICE){
               return CHAT_LEFT_VOICE;
           }else if(groupMessageDeials.getMsgType() == Message.MSG_TYPE_IMAGE){
               return CHAT_LEFT_IMAGE;
           }else if(groupMessageDeials.getMsgType() == Message.MSG_TYPE_VIDEO){
               return CHAT_LEFT_VIDEO;
           }else if(groupMessageDeials.getMsgType() == Message.MSG_TYPE_SHARELINK){
               return CHAT_LEFT_SHARE;
           }else if(groupMessageDeials.getMsgType() == Message.MSG_TYPE_IDCARD){
               return CHAT_LEFT_CARD;
           }else if(groupMessageDeials.getMsgType() == Message.MSG_TYPE_MAP){
               return CHAT_LEFT_MAP;
           }else{
               return CHAT_LEFT;
           }
       }else if(groupMessageDeials.getMespos() == Message.MSG_POS_MID){
           if(groupMessageDeials.getMsgType() == Message.MSG_TYPE_SYSTEM || groupMessageDeials.getMsgType() == Message.MSG_TYPE_WITHDRAW || groupMessageDeials.getMsgType() == 11){
               return CHAT_System;
           }
           else if(groupMessageDeials.getMsgType() == Message.MSG_TYPE_INVITE){
               return CHAT_INVITE;
           }else{
               return CHAT_TIME;
           }
       }else{
           // The right side has no share-link branch, so a right-side share link falls through to
           // CHAT_RIGHT (200).
           if(groupMessageDeials.getMsgType() == Message.MSG_TYPE_VOICE){
               return CHAT_RIGHT_VOICE;
           }else if(groupMessageDeials.getMsgType() == Message.MSG_TYPE_IMAGE){
               return CHAT_RIGHT_IMAGE;
           }else if(groupMessageDeials.getMsgType() == Message.MSG_TYPE_VIDEO){
               return CHAT_RIGHT_VIDEO;
           }else if(groupMessageDeials.getMsgType() == Message.MSG_TYPE_IDCARD){
               return CHAT_RIGHT_CARD;
           }else if(groupMessageDeials.getMsgType() == Message.MSG_TYPE_MAP){
               return CHAT_RIGHT_MAP;
           }else{
               return CHAT_RIGHT;
           }
       }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new GroupChatLeftProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new GroupChatRightProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new GroupChatTimeProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new GroupSharelinkProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new GroupChatLeftVoiceProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new GroupChatRightVoiceProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new GroupChatLeftImageProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new GroupChatRightImageProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new GroupChatLeftVideoProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new GroupChatRightVideoProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new ChatSystemProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new GroupChatInviteProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new GroupChatLeftCardProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new GroupChatRightCardProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new GroupChatLeftMapProvider(context,longClickListener));
        mProviderDelegate.registerProvider(new GroupChatRightMapProvider(context,longClickListener));
    }
}
