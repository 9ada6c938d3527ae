/*
 * Binds one scheduled voice message in the timed-message list: the recipient avatar, name and
 * personal or group label, the original and scheduled send times, and the recorded duration as
 * text. Delete and cover_left taps are registered as child clicks for the adapter to handle.
 */
package com.dh.journey.ui.adapter.chat.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.chat.TimeListAllEntity;
import com.dh.journey.ui.adapter.chat.TimeListAllAdapter;
import com.dh.journey.util.TimeUtils;

public class TimeListVoiceProvider extends BaseItemProvider<TimeListAllEntity.TimeListS1, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, TimeListAllEntity.TimeListS1 item, int position) {
        MyApplication.imageUtils.loadCircle(item.getMsg().getHeadimage(),helper.getView(R.id.item_timeList_headImg));
        // Type 1 is shown as a personal message with the destination nickname; any other type is
        // shown as a group message with the group name.
        if (item.getType() == 1){
            helper.setText(R.id.item_timeList_name,"发送给"+item.getMsg().getDstNickname()+":");
            helper.setText(R.id.item_timeList_state,"个人消息");
        }else {
            helper.setText(R.id.item_timeList_state,"群聊消息");
            helper.setText(R.id.item_timeList_name,"发送给"+item.getMsg().getGroupName()+":");
            }

        helper.setText(R.id.item_timeList_originalTime,"发送时间："+ TimeUtils.getSendTime(item.getMsg().getOriginalTime()));
        // sendtime is scaled by 1000 in long arithmetic before formatting, while originalTime is
        // passed unchanged.
        helper.setText(R.id.item_timeList_sendtime,"定时时间："+TimeUtils.getSendTime(item.getMsg().getSendtime()*1000L));
        helper.addOnClickListener(R.id.item_timeList_delete);
        // For voice rows the extra child click is cover_left rather than rl_content.
        helper.addOnClickListener(R.id.cover_left);
        // Appending "" turns the duration into a string, selecting the CharSequence overload of
        // setText.
        helper.setText(R.id.item_timeList_time,item.getMsg().getDuration()+"");

    }

    @Override
    public int layout() {
        return R.layout.adapter_timelist_voice_item;
    }

    @Override
    public int viewType() {
        return TimeListAllAdapter.VOICE;
    }
}
