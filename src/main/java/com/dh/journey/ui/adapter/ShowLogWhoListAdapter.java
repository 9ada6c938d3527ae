/*
 * Draws a grid of user avatars with names, where two special ids turn an item into an action tile
 * instead of a user. showType is the only state: showList changes it and redraws every item, and
 * convert reads it only for ordinary users, so action tiles never show the delete mark.
 */
package com.dh.journey.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.entity.ShowLogWhoEntity;

import java.util.List;

/**
 * 日志权限 / 黑名单的头像宫格。id 为 "show0" 的项画成添加按钮, "show1" 画成删除按钮;
 * showList(1) 进入删除模式, 每个头像上显示删除标记, showList(0) 退出。
 */
public class ShowLogWhoListAdapter extends BaseQuickAdapter<ShowLogWhoEntity.DataBean, BaseViewHolder> {

    /**
     * 0 means normal and 1 means delete mode. Any other value behaves like 0, because convert only
     * tests for 1.
     */
    private int showType = 0;

    public ShowLogWhoListAdapter(int layoutResId, @Nullable List<ShowLogWhoEntity.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * @param showType 1 删除模式, 0 普通模式
     */
    public void showList(int showType) {
        this.showType = showType;
        notifyDataSetChanged();
    }

    /**
     * Each branch sets the image, the name and the delete-mark visibility, because recycled
     * holders keep whatever the previous item set. For example, a holder reused from a user in
     * delete mode would otherwise keep its visible mark on an add tile.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShowLogWhoEntity.DataBean item) {
        ImageView img = helper.getView(R.id.img);
        if ("show0".equals(item.getId())) {
            img.setImageResource(R.mipmap.group_add_icon);
            helper.setText(R.id.name, "");
            helper.getView(R.id.delete).setVisibility(View.GONE);
        } else if ("show1".equals(item.getId())) {
            img.setImageResource(R.mipmap.group_del_icon);
            helper.setText(R.id.name, "");
            helper.getView(R.id.delete).setVisibility(View.GONE);
        } else {
            MyApplication.imageUtils.loadCircle(item.getHeadPortrait(), img);
            helper.setText(R.id.name, item.getUserName());
            helper.getView(R.id.delete).setVisibility(showType == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
