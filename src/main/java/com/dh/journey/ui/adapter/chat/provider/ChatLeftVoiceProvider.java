/*
 * Binds an incoming voice Message: the peer's avatar, a play-state icon, the sender's nickname,
 * the duration text, and a seek bar plus cover image whose width scales with the duration. When a
 * drag on the seek bar ends, an RxVoiceEntity is posted on the "voice" bus channel, carrying the
 * message text as URL and the bar itself, so bus subscribers receive both. The holder is marked
 * non-recyclable, so each row keeps its own bar and cover.
 */
package com.dh.journey.ui.adapter.chat.provider;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.model.greendao.User;
import com.dh.journey.model.rxjava.RxVoiceEntity;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.adapter.chat.PersonalChatListAdapter;
import com.dh.journey.util.UIUtils;

public class ChatLeftVoiceProvider extends BaseItemProvider<Message, BaseViewHolder> {

    Context context;
    String headImage;
    PersonalChatActivity.OnLongClickListener longClickListener;

    public ChatLeftVoiceProvider(Context context, String headImage,
                                 PersonalChatActivity.OnLongClickListener longClickListener) {
        this.context = context;
        this.headImage = headImage;
        this.longClickListener = longClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final Message dataBean, int position) {
        MyApplication.imageUtils.loadCircle(headImage, (ImageView) helper.getView(R.id.headimage));

        // Voice pause states 0 and 1 both show the voice_pause icon. Any other value shows the
        // stop icon.
        if (dataBean.getVoicePause() == 0 || dataBean.getVoicePause() == 1) {
            helper.setImageResource(R.id.iv_voice_control_left, R.mipmap.voice_pause);
        } else {
            helper.setImageResource(R.id.iv_voice_control_left, R.mipmap.iv_voice_stop);
        }

        User user = DaoUtils.getUserManager().getUserById(dataBean.getUid());
        helper.setText(R.id.name, user.getNickname() == null ? "" : user.getNickname());
        helper.addOnClickListener(R.id.iv_voice_control_left);
        helper.addOnClickListener(R.id.headimage);
        // The duration is shown as its raw number, with no unit added.
        helper.setText(R.id.time, dataBean.getDuration() + "");
        TextView textView = helper.getView(R.id.time);
        ImageView cover = helper.getView(R.id.cover_left);
        // The cover is its own child-click target, separate from the control icon.
        helper.addOnClickListener(R.id.cover_left);
        // This holder is not reused for another message while the flag is off, so the seek bar
        // progress and the widths set below are not carried over to another message's row.
        helper.setIsRecyclable(false);


        SeekBar seekBar = helper.getView(R.id.voice_seekbar_left);
        // A new listener replaces any earlier one on each bind. Only the end of a drag acts.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                RxVoiceEntity entity = new RxVoiceEntity();
                // The tag is set to 0 on the bar before the bar travels with the event, so
                // subscribers can read it from there.
                seekBar.setTag(0);
                // Type 2 marks this drag event. The message text is sent as the URL.
                entity.setType(2);
                entity.setUrl(dataBean.getMsg());
                entity.setSeekBar(seekBar);
                // Posted under the "voice" key, so only subscribers to that key receive it.
                RxFlowableBus.getInstance().post("voice", entity);
            }
        });
        // bar width grows with the voice length, capped at 60
        long voiceLength = dataBean.getDuration();
        ViewGroup.LayoutParams mlayoutParams = seekBar.getLayoutParams();
        ViewGroup.LayoutParams mLayoutParams1 = cover.getLayoutParams();
        // Width is 100dp plus one dp per unit of duration, up to 60 more. A duration of 15 gives
        // 115dp, and a duration of 90 gives 160dp.
        int base = UIUtils.dip2Px(100);
        if (voiceLength > 60) {
            base = base + UIUtils.dip2Px(60);
        } else {
            base = base + UIUtils.dip2Px((int) voiceLength);
        }
        // The seek bar and the cover get the same width. Both are re-applied through
        // setLayoutParams so the change takes effect.
        mlayoutParams.width = base;
        mLayoutParams1.width = base;
        seekBar.setLayoutParams(mlayoutParams);
        cover.setLayoutParams(mLayoutParams1);
    }

    @Override
    public int viewType() {
        // Left-side voice messages are routed here by this type.
        return PersonalChatListAdapter.CHAT_LEFT_VOICE;
    }

    @Override
    public int layout() {
        return R.layout.item_chat_left_voice;
    }

}
