/*
 * Wraps a list of BaseEntity items in a quick adapter whose row layout is chosen by the caller;
 * convert binds nothing, so each row shows only what the inflated layout contains.
 */
package com.dh.journey.ui.adapter.blog;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.model.BaseEntity;

import java.util.List;

public class BlogPlAdapter extends BaseQuickAdapter<BaseEntity, BaseViewHolder> {
    public BlogPlAdapter(int layoutResId, @Nullable List<BaseEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
    }
}
