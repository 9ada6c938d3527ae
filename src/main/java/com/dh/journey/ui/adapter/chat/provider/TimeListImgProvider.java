/*
 * Binds one scheduled image message in the timed-message list. It shows the recipient avatar, a
 * "send to" name with a personal or group label, the original and scheduled send times, and the
 * image loaded from the message body. Taps on delete and rl_content are registered as child clicks
 * for the adapter to handle.
 */
package com.dh.journey.ui.adapter.chat.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.chat.TimeListAllEntity;
import com.dh.journey.ui.adapter.chat.TimeListAllAdapter;
import com.dh.journey.util.TimeUtils;

public class TimeListImgProvider extends BaseItemProvider<TimeListAllEntity.TimeListS1, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, TimeListAllEntity.TimeListS1 item, int position) {
        MyApplication.imageUtils.loadCircle(item.getMsg().getHeadimage(),helper.getView(R.id.item_timeList_headImg));
        // Type 1 is labelled a personal message and names the destination nickname; any other type
        // is labelled a group message and names the group.
        if (item.getType() == 1){
            helper.setText(R.id.item_timeList_name,"发送给"+item.getMsg().getDstNickname()+":");
            helper.setText(R.id.item_timeList_state,"个人消息");
        }else {
            helper.setText(R.id.item_timeList_state,"群聊消息");
            helper.setText(R.id.item_timeList_name,"发送给"+item.getMsg().getGroupName()+":");
            }

        helper.setText(R.id.item_timeList_originalTime,"发送时间："+ TimeUtils.getSendTime(item.getMsg().getOriginalTime()));
        // Only sendtime is multiplied by 1000 before formatting. The L suffix makes the product a
        // long, so 3,000,000 gives 3,000,000,000 instead of overflowing int's 2,147,483,647.
        helper.setText(R.id.item_timeList_sendtime,"定时时间："+TimeUtils.getSendTime(item.getMsg().getSendtime()*1000L));
        helper.addOnClickListener(R.id.item_timeList_delete);
        helper.addOnClickListener(R.id.rl_content);
        ImageView imageView = helper.getView(R.id.item_timeListMsg_Img);
        // The message body itself is passed to the image loader as the picture source.
        MyApplication.imageUtils.load(item.getMsg().getMsg(),imageView);
    }

    @Override
    public int layout() {
        return R.layout.adapter_timelist_img_item;
    }

    @Override
    public int viewType() {
        return TimeListAllAdapter.IMAGE;
    }
}
