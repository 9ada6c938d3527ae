/*
 * Binds the comments on a tweet into rows showing the name, avatar, content, praise and reply
 * counts, and a relative time. It forwards clicks on the praise icon and the avatar to the
 * adapter's child-click listener.
 */
package com.dh.journey.ui.adapter.blog;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.blog.BlogCommentEntity;
import com.dh.journey.util.TimeUtils;

import java.util.List;

public class TweetDetialAdapter extends BaseQuickAdapter<BlogCommentEntity.DataBean, BaseViewHolder> {
    public TweetDetialAdapter(@Nullable List<BlogCommentEntity.DataBean> data) {
        super(R.layout.item_tweet_detial, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogCommentEntity.DataBean item) {
        // The counts are joined to "" to turn the numbers into strings; passing an int directly to
        // setText would be read as a string resource id.
        helper.setText(R.id.item_name, item.getUserName())
                .setText(R.id.item_zan_num, "" + item.getPraiseCount())
                .setText(R.id.item_content, item.getContent())
                .setText(R.id.item_mes_num, "" + item.getAnswerCount())
                .setText(R.id.item_time, TimeUtils.getShortTime(item.getCreateTime()))
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.item_icon);

        MyApplication.imageUtils.loadCircle(item.getHeadPortrait(), (ImageView) helper.getView(R.id.item_icon));

        ImageView iv_zan = helper.getView(R.id.iv_zan);
        // The praised state is applied on every bind, so recycled rows never keep the previous
        // comment's icon.
        if (item.isPraised()) {
            iv_zan.setImageResource(R.mipmap.iv_zan);
        } else {
            iv_zan.setImageResource(R.mipmap.iv_zan_false);
        }
    }

}
