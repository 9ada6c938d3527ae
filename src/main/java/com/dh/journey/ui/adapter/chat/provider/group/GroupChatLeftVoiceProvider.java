/*
 * Renders a voice message from another group member. convert() sets the play-control icon from
 * voicePause and shows the duration and the sender's nickname from GroupUser. It sizes both the
 * seek bar and the cover view to one width that grows with the duration. Taps on the control, the
 * avatar and the cover go to the adapter's child-click listener. Long-presses report code 3 for
 * the cover and code 2 for the avatar.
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
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.listener.OnLongClickListener;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.model.greendao.GroupUser;
import com.dh.journey.ui.adapter.chat.GroupChatListAdapter;
import com.dh.journey.util.UIUtils;

public class GroupChatLeftVoiceProvider extends BaseItemProvider<GroupMessageDeials, BaseViewHolder> {
    Context context;
    OnLongClickListener longClickListener;

    public GroupChatLeftVoiceProvider(Context context, OnLongClickListener longClickListener) {
        this.context=context;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupMessageDeials dataBean, int position) {



        MyApplication.imageUtils.loadCircle(dataBean.getHeadimage(), ((ImageView) helper.getView(R.id.headimage)));
        // A voicePause of 0 or 1 shows voice_pause. Any other value shows iv_voice_stop. Both
        // branches set the icon, so a reused row never keeps an old state.
        if ( dataBean.getVoicePause() == 0 || dataBean.getVoicePause() == 1) {
            helper.setImageResource(R.id.iv_voice_control_left, R.mipmap.voice_pause);
        } else {
            helper.setImageResource(R.id.iv_voice_control_left, R.mipmap.iv_voice_stop);
        }
        helper.addOnClickListener(R.id.iv_voice_control_left);
        helper.addOnClickListener(R.id.headimage);
        // Appending "" makes the duration text, so setText uses its CharSequence form.
        helper.setText(R.id.time, dataBean.getDuration()+"");
        helper.addOnClickListener(R.id.cover_left);
        GroupUser load = DaoManager.getInstance().getDaoSession().getGroupUserDao().load(dataBean.getUid());
        String nickname=load==null||load.getNickname()==null?"":load.getNickname();

        helper.setText(R.id.name, nickname);
        final TextView time = helper.getView(R.id.time);
        final ImageView cover = helper.getView(R.id.cover_left);
        // This keeps RecyclerView from recycling this holder while the flag is false. The seek bar
        // and cover of this row then stay with it.
        helper.setIsRecyclable(false);
        // The seek bar and the cover get the same width below, so the cover lines up over the bar.
        SeekBar seekBar = helper.getView(R.id.voice_seekbar_left);
        helper.getView(R.id.cover_left).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(3,dataBean);


                return false;
            }
        });
        helper.getView(R.id.headimage).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(2,dataBean);

                return true;
            }
        });
        // The width is taken from the same duration value shown in R.id.time.
        long duration = dataBean.getDuration();
        ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
        ViewGroup.LayoutParams ps = cover.getLayoutParams();

        // Bar width grows with the clip length, capped at 60
        int w = UIUtils.dip2Px(100);
        // Any duration over 60 adds the 60 value. For example, 30 gives dip2Px(100) + dip2Px(30),
        // while 90 gives dip2Px(100) + dip2Px(60).
        if (duration > 60) {
            w=w+UIUtils.dip2Px(60);
        }else{
            // The cast to int is safe here because duration is at most 60 in this branch.
            w=w+ UIUtils.dip2Px((int)duration);

        }
        // Both views get the width each time a row is bound, so no earlier size is left behind.
        layoutParams.width = w;
        ps.width = w;
        seekBar.setLayoutParams(layoutParams);
        cover.setLayoutParams(ps);
    }

    @Override
    public int viewType() {
        return GroupChatListAdapter.CHAT_LEFT_VOICE;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_left_voice;
    }


}
