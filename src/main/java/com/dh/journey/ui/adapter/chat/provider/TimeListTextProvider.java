/*
 * Binds one scheduled text message in the timed-message list: the recipient avatar, name and
 * personal or group label, the original and scheduled send times, and the message body as text.
 * Only the delete button is registered as a child click, so tapping the content area reports
 * nothing to the adapter.
 */
package com.dh.journey.ui.adapter.chat.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.chat.TimeListAllEntity;
import com.dh.journey.ui.adapter.chat.TimeListAllAdapter;
import com.dh.journey.util.TimeUtils;

public class TimeListTextProvider extends BaseItemProvider<TimeListAllEntity.TimeListS1, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, TimeListAllEntity.TimeListS1 item, int position) {
        MyApplication.imageUtils.loadCircle(item.getMsg().getHeadimage(),helper.getView(R.id.item_timeList_headImg));
        // Type 1 shows the destination nickname as a personal message; every other type shows the
        // group name as a group message.
        if (item.getType() == 1){
            helper.setText(R.id.item_timeList_name,"发送给"+item.getMsg().getDstNickname()+":");
            helper.setText(R.id.item_timeList_state,"个人消息");
        }else {
            helper.setText(R.id.item_timeList_state,"群聊消息");
            helper.setText(R.id.item_timeList_name,"发送给"+item.getMsg().getGroupName()+":");
            }

        helper.setText(R.id.item_timeList_originalTime,"发送时间："+ TimeUtils.getSendTime(item.getMsg().getOriginalTime()));
        // Unlike originalTime, sendtime is scaled by 1000, computed as a long so large values
        // cannot wrap around int.
        helper.setText(R.id.item_timeList_sendtime,"定时时间："+TimeUtils.getSendTime(item.getMsg().getSendtime()*1000L));
        helper.addOnClickListener(R.id.item_timeList_delete);
        // Text rows show getMsg() directly, where image rows load the same field as a picture.
        helper.setText(R.id.item_timeListMsg_countText,item.getMsg().getMsg());
    }

    @Override
    public int layout() {
        return R.layout.adapter_timelist_text_item;
    }

    @Override
    public int viewType() {
        return TimeListAllAdapter.TEXT;
    }
}
