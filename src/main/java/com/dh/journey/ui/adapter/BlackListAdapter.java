/*
 * Binds each BlackListEntity.DataBean to an item_blacklist row. BaseQuickAdapter calls convert
 * once for each row it shows, passing that row's holder.
 */
package com.dh.journey.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.blog.BlackListEntity;

import java.util.List;

/**
 * 屏蔽名单, 每行显示被屏蔽用户的头像和昵称
 */
public class BlackListAdapter extends BaseQuickAdapter<BlackListEntity.DataBean, BaseViewHolder> {
    public BlackListAdapter(@Nullable List<BlackListEntity.DataBean> data) {
        super(R.layout.item_blacklist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListEntity.DataBean item) {
        helper.setText(R.id.name, item.getUserName());
        // The avatar is loaded into the icon view as a circle through the shared imageUtils of
        // MyApplication.
        MyApplication.imageUtils.loadCircle(item.getHeadPortrait(), (ImageView) helper.getView(R.id.icon));
    }
}
