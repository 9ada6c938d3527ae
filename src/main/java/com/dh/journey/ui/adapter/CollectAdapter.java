/*
 * Renders each TweetEntity as an item_collect row through BaseQuickAdapter, putting the entity's
 * getName() text into the content view.
 */
package com.dh.journey.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.model.entity.TweetEntity;

import java.util.List;

/**
 * 我的收藏列表, 每行显示收藏内容的文字
 */
public class CollectAdapter extends BaseQuickAdapter<TweetEntity, BaseViewHolder> {
    public CollectAdapter(@Nullable List<TweetEntity> data) {
        super(R.layout.item_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TweetEntity item) {
        helper.setText(R.id.content, item.getName());
    }
}
