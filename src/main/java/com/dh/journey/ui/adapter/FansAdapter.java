/*
 * Binds each fan to an item_follow row showing name, round avatar and one of two follow controls
 * chosen by isFollowed(). Both controls are registered as child-click views, so taps reach the
 * adapter's item-child click listener with the row position, and the action is decided there.
 */
package com.dh.journey.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.blog.FansEntity;

import java.util.List;

/**
 * 粉丝列表: 已回关的显示"互相关注"(点击取消关注), 未回关的显示关注图标(点击关注)
 */
public class FansAdapter extends BaseQuickAdapter<FansEntity.DataBean, BaseViewHolder> {
    public FansAdapter(@Nullable List<FansEntity.DataBean> data) {
        super(R.layout.item_follow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansEntity.DataBean item) {
        // Registration is repeated on each bind, and BaseQuickAdapter routes these clicks to its
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.tv_followed);
        helper.addOnClickListener(R.id.tv_followed_img);
        helper.setText(R.id.name, item.getName());
        MyApplication.imageUtils.loadCircle(item.getHeadPortrait(), (ImageView) helper.getView(R.id.icon));

        ImageView img = helper.getView(R.id.tv_followed_img);
        TextView textView = helper.getView(R.id.tv_followed);
        // Both views are set in each branch because rows are recycled, so exactly one control is
        // visible at a time.
        if (item.isFollowed()) {
            img.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText("互相关注");
        } else {
            img.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }
    }
}
