/*
 * Binds each followed user to an item_follow row with name, round avatar and either a follow icon
 * or an "已关注" label, chosen by getBoo(). Both controls are registered as child-click views, so the
 * item-child click listener receives the tap and its position.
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
import com.dh.journey.model.blog.FollowEntity;

import java.util.List;

/**
 * 关注列表: boo 为 1 表示已取消关注, 显示关注图标(点击重新关注); 否则显示"已关注"(点击取消关注)
 */
public class FollowListAdapter extends BaseQuickAdapter<FollowEntity.DataBean, BaseViewHolder> {
    public FollowListAdapter(@Nullable List<FollowEntity.DataBean> data) {
        super(R.layout.item_follow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowEntity.DataBean item) {
        // These views are registered on every bind so that recycled rows still report taps on both
        // controls.
        helper.addOnClickListener(R.id.tv_followed);
        helper.addOnClickListener(R.id.tv_followed_img);
        helper.setText(R.id.name, item.getName());
        MyApplication.imageUtils.loadCircle(item.getHeadPortrait(), (ImageView) helper.getView(R.id.icon));

        ImageView img = helper.getView(R.id.tv_followed_img);
        TextView textView = helper.getView(R.id.tv_followed);
        // Only the value 1 shows the follow icon; any other value, including 0, is treated as
        // still followed.
        if (item.getBoo() == 1) {
            img.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        } else {
            // Both visibilities are written in each branch so a recycled row never shows both
            // controls.
            img.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText("已关注");
        }
    }
}
