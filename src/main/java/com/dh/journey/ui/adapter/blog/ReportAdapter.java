/*
 * Shows report reasons as selectable labels, using each entry's flag to choose between a selected
 * and a normal look.
 */
package com.dh.journey.ui.adapter.blog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.model.blog.ReportEntity;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportEntity, BaseViewHolder> {
    Context context;

    public ReportAdapter(Context context, @Nullable List<ReportEntity> data) {
        super(R.layout.item_blog_report_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportEntity item) {
        TextView textView = helper.getView(R.id.text);
        textView.setText(item.getName());
        // A selected entry gets white text on the selected background, and any other entry gets
        // grey text on the normal background. Both branches set both the colour and the
        // background, so a recycled view never keeps the previous row's style.
        if (item.isFlage()) {
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackgroundResource(R.drawable.report_item_selected);
        } else {
            textView.setTextColor(Color.parseColor("#636363"));
            textView.setBackgroundResource(R.drawable.report_item_normal);
        }
    }
}
