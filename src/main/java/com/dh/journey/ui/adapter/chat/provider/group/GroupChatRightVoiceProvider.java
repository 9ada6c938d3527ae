/*
 * Renders the signed-in user's own voice message in a group chat list, with the user's avatar and
 * the clip length. The cover image is registered for the adapter's child-click handling, and a
 * long press on it sends code 1 with the message to the listener. convert also widens the seek bar
 * and the cover together in step with the clip's duration, so longer clips draw as longer bubbles,
 * up to a cap.
 */
package com.dh.journey.ui.adapter.chat.provider.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.listener.OnLongClickListener;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.ui.adapter.chat.GroupChatListAdapter;
import com.dh.journey.util.UIUtils;

/**
 * 群聊右侧语音消息
 */
public class GroupChatRightVoiceProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {

    Context context;

    OnLongClickListener longClickListener;

    public GroupChatRightVoiceProvider(Context context, OnLongClickListener longClickListener){
        this.context = context;
        this.longClickListener = longClickListener;
    }

    @Override
    public int viewType() {
        return GroupChatListAdapter.CHAT_RIGHT_VOICE;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_right_voice;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupMessageDeials dataObj, int position) {
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), (ImageView) helper.getView(R.id.myheadimage));
        // The duration is joined to an empty string, so the raw number is shown with no unit or
        // formatting.
        helper.setText(R.id.time,dataObj.getDuration()+"");
        helper.addOnClickListener(R.id.cover_right);
        helper.addOnClickListener(R.id.myheadimage);
        TextView time = helper.getView(R.id.time);
        SeekBar seekBar = helper.getView(R.id.voice_seekbar_right);
        ImageView cover = helper.getView(R.id.cover_right);
        // The holder is kept out of the recycled pool, so each voice row keeps its own views
        // instead of having them reused by another row.
        helper.setIsRecyclable(false);
        helper.getView(R.id.cover_right).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(1,dataObj);
                return false;
            }
        });
        //设置进度条的宽度
        long duration = dataObj.getDuration();
        ViewGroup.LayoutParams lp_seek = seekBar.getLayoutParams();
        ViewGroup.LayoutParams lp_cover = cover.getLayoutParams();
        // The width is a 100dp base plus one dp per unit of duration, with the extra capped at 60.
        // For example, 15 gives 115dp and 90 gives 160dp, each converted to pixels.
        int min = UIUtils.dip2Px(100);
        if (duration>60){
            min +=  UIUtils.dip2Px(60);
        }else{
            min += UIUtils.dip2Px((int) duration);
        }
        lp_seek.width = min;
        // The seek bar and the cover get the same width so the cover stays exactly over the bar.
        lp_cover.width = min;
        seekBar.setLayoutParams(lp_seek);
        cover.setLayoutParams(lp_cover);
    }
}
