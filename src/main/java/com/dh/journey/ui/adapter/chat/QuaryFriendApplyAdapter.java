/*
 * Binds each friend application to a row that shows the name, the application message and a round
 * avatar, then sets the row's action area from the status code.
 */
package com.dh.journey.ui.adapter.chat;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.chat.QuaryFriendApplyEntity;

import java.util.List;

public class QuaryFriendApplyAdapter extends BaseQuickAdapter<QuaryFriendApplyEntity.DataBean, BaseViewHolder> {

    public QuaryFriendApplyAdapter(@Nullable List<QuaryFriendApplyEntity.DataBean> data) {
        super(R.layout.item_quary_friend_apply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuaryFriendApplyEntity.DataBean item) {
        // Registers the check_data button for the adapter's child-click callback, so taps on it
        // reach the screen that hosts the list.
        helper.setText(R.id.name, item.getName())
                .addOnClickListener(R.id.check_data)
                .setText(R.id.content, item.getApplyContent());
        MyApplication.imageUtils.loadCircle(item.getHeadPortrait(), (ImageView) helper.getView(R.id.icon));
        // Status 0 shows the check_data button on a grey background; statuses 1, 2 and 3 hide the
        // button and show the matching result text on white.
        switch (item.getStatus()) {
            case 0://未处理
                helper.getView(R.id.check_data).setVisibility(View.VISIBLE);
                helper.getView(R.id.status).setVisibility(View.GONE);
                helper.setBackgroundColor(R.id.rel, Color.parseColor("#e5e5e5"));
                break;
            case 1://已同意
                helper.getView(R.id.check_data).setVisibility(View.GONE);
                helper.getView(R.id.status).setVisibility(View.VISIBLE);
                helper.setText(R.id.status, "已同意");
                helper.setBackgroundColor(R.id.rel, Color.WHITE);
                break;
            case 2://已拒绝
                helper.getView(R.id.check_data).setVisibility(View.GONE);
                helper.getView(R.id.status).setVisibility(View.VISIBLE);
                helper.setText(R.id.status, "已拒绝");
                helper.setBackgroundColor(R.id.rel, Color.WHITE);
                break;
            case 3://已过期
                helper.getView(R.id.check_data).setVisibility(View.GONE);
                helper.getView(R.id.status).setVisibility(View.VISIBLE);
                helper.setText(R.id.status, "已过期");
                helper.setBackgroundColor(R.id.rel, Color.WHITE);
                break;
            // Any other status resets only the background, so the button's visibility and the
            // status text stay as the reused row last had them.
            default:
                helper.setBackgroundColor(R.id.rel, Color.WHITE);
                break;
        }
    }
}
