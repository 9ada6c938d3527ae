/*
 * Binds a voice chat row for the current user. It picks the play-state icon, shows the duration
 * and wires up clicks and long presses. It also stretches the seek bar and its cover image to a
 * width that grows with the clip length. Clicks on the control icon, the avatar and the cover go
 * through the adapter's child-click callback. Long presses go straight to the activity listener,
 * with code 1 for the cover and code 2 for the avatar.
 */
package com.dh.journey.ui.adapter.chat.provider;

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
import com.dh.journey.model.greendao.Message;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.adapter.chat.PersonalChatListAdapter;
import com.dh.journey.util.UIUtils;
import com.socks.library.KLog;

public class ChatRightVoiceProvider extends BaseItemProvider<Message, BaseViewHolder> {
    Context context;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatRightVoiceProvider(Context context, PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context = context;
        this.longClickListener=longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final Message dataBean, int position) {
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), (ImageView) helper.getView(R.id.myheadimage));

        // Voice pause states 0 and 1 both show the voice_pause icon; any other value shows the
        // stop icon.
        if (dataBean.getVoicePause() == 0 || dataBean.getVoicePause() == 1) {
            helper.setImageResource(R.id.iv_voice_control_right, R.mipmap.voice_pause);
        } else {
            helper.setImageResource(R.id.iv_voice_control_right, R.mipmap.iv_voice_stop);
        }

        helper.addOnClickListener(R.id.iv_voice_control_right);
        helper.addOnClickListener(R.id.myheadimage);
        // Prefixing an empty string turns the numeric duration into a CharSequence for setText.
        helper.setText(R.id.time, "" + dataBean.getDuration());
        TextView duration = helper.getView(R.id.time);


        final SeekBar seekBar = helper.getView(R.id.voice_seekbar_right);
        ImageView item_chat_cover = helper.getView(R.id.cover_right);


        // Marking the holder non-recyclable keeps this row's view from being reused for other
        // items, so the widths and listeners set here stay with this message.
        helper.setIsRecyclable(false);
        helper.addOnClickListener(R.id.cover_right);
        helper.getView(R.id.cover_right).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(1, dataBean);
                return false;
            }
        });
        helper.getView(R.id.myheadimage).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongclick(2, dataBean);
                // The avatar's long press returns true, which consumes it so no avatar click
                // follows; the cover's long press returns false.
                return true;
            }
        });


        long duration1 = dataBean.getDuration();
        ViewGroup.LayoutParams lp = seekBar.getLayoutParams();
        ViewGroup.LayoutParams cp = item_chat_cover.getLayoutParams();
        KLog.i(cp.height + "----" + cp.width);
        // The width is 100 dp plus one dp per unit of duration, with at most 60 extra. For
        // example, a duration of 15 gives 115 dp and a duration of 90 gives 160 dp.
        int base = UIUtils.dip2Px(100);
        if (duration1 > 60) {
            base += UIUtils.dip2Px(60);
            lp.width = base;
            cp.width = base;
        } else {
            base += UIUtils.dip2Px((int) duration1);
            lp.width = base;
            cp.width = base;
        }
        // Both views get the same computed width, so the cover and the seek bar always match.
        seekBar.setLayoutParams(lp);
        item_chat_cover.setLayoutParams(cp);


    }

    @Override
    public int viewType() {
        return PersonalChatListAdapter.CHAT_RIGHT_VOICE;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_right_voice;
    }
}
