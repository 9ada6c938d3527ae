/*
 * Binds each MessageReListEntity.DataBean to an item_message_report row through BaseQuickAdapter's
 * convert. The row shows the reported user's avatar and name, the reason, the reported post text
 * and the review outcome.
 */
package com.dh.journey.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.blog.MessageReListEntity;

import java.util.List;

/**
 * 我的举报记录: 被举报人、举报原因、被举报的内容和处理结果
 */
public class MessageReportAdapter extends BaseQuickAdapter<MessageReListEntity.DataBean, BaseViewHolder> {
    Context context;

    public MessageReportAdapter(Context context, @Nullable List<MessageReListEntity.DataBean> data) {
        super(R.layout.item_message_report, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageReListEntity.DataBean item) {
        // The avatar is loaded as a circle through the shared imageUtils of MyApplication.
        MyApplication.imageUtils.loadCircle(item.getReportUserheadPortrait(), (ImageView) helper.getView(R.id.icon));
        helper.setText(R.id.name, item.getReportUserName());
        helper.setText(R.id.reason, item.getReportReason());
        // The reported post's text is shown as delivered by getWeiboContent().
        helper.setText(R.id.content, item.getWeiboContent());
        // 还没有处理结果时显示"待处理"
        helper.setText(R.id.result, TextUtils.isEmpty(item.getAuditContent()) ? "待处理" : item.getAuditContent());
    }
}
