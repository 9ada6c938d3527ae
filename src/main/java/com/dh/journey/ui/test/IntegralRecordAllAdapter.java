/*
 * Adapts a list of QueryIntegralRecordAllBean items to RecyclerView rows through BaseQuickAdapter,
 * which inflates the given row layout for each item and hands each item, with its view holder, to
 * convert.
 */
package com.dh.journey.ui.test;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IntegralRecordAllAdapter extends BaseQuickAdapter<QueryIntegralRecordAllBean, BaseViewHolder> {

    /**
     * layoutResId is the row layout used for every item; data is passed to the base adapter
     * unchanged, so the list the activity supplies is the one the rows are drawn from.
     */
    public IntegralRecordAllAdapter(int layoutResId, @Nullable List<QueryIntegralRecordAllBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryIntegralRecordAllBean item) {

        switch (item.getSource()){
            default:
                break;
        }

    }
}
