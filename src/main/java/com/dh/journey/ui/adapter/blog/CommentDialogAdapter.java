/*
 * Binds the replies under one comment into rows showing the author, avatar, praise count, relative
 * time and text. The praise icon reflects whether the reply is already praised, and its clicks go
 * to the adapter's child-click listener. When a reply answers someone other than its own author,
 * the text is prefixed with a reply marker and the addressee's name. That prefix and the body are
 * coloured with two separate text-appearance spans. The follow button in the shared row layout is
 * always hidden here.
 */
package com.dh.journey.ui.adapter.blog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.blog.CommentAnswerEntity;
import com.dh.journey.util.TimeUtils;

import java.util.List;

public class CommentDialogAdapter extends BaseQuickAdapter<CommentAnswerEntity.DataBean, BaseViewHolder> {
    Context context;
    String commentId;

    public CommentDialogAdapter(Context context, @Nullable List<CommentAnswerEntity.DataBean> data, String commentId) {
        super(R.layout.item_comment_answer, data);
        this.context = context;
        this.commentId = commentId;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentAnswerEntity.DataBean item) {
        helper.setText(R.id.item_name, item.getAnswerUserName())
                .setText(R.id.item_zan_num, "" + item.getPraiseCount())
                .setText(R.id.item_time, TimeUtils.getShortTime(item.getCreateTime()));
        View bt_follow = helper.getView(R.id.bt_follow);
        bt_follow.setVisibility(View.GONE);


        ImageView iv_zan = helper.getView(R.id.iv_zan);
        helper.addOnClickListener(R.id.iv_zan);
        // The tag is reset to 0 on every bind, so a recycled view never keeps a value left from an
        // earlier row.
        iv_zan.setTag(0);
        if (item.isPraised()) {
            iv_zan.setImageResource(R.mipmap.iv_zan);
        } else {
            iv_zan.setImageResource(R.mipmap.iv_zan_false);
        }
        MyApplication.imageUtils.loadCircle(item.getAnswerHeadPortrait(), (ImageView) helper.getView(R.id.item_icon));
        // Replies addressed to their own author show the plain content with no prefix.
        if (!item.getAnswerUserId().equals(item.getAnswerdUserId())) {
            String username_content = "回复" + item.getAnswerdUserName() + ":" + item.getContent();

            SpannableString ss = new SpannableString(username_content);
            int answerdUserNameLength = item.getAnswerdUserName().length();
            int answerdContentLength = item.getContent().length();
            TextAppearanceSpan textAppearanceSpanBlue = new TextAppearanceSpan(context, R.style.textColorBlue);
            // The prefix is the two reply characters, then the name, then one colon, which is why
            // 3 is added. For example, with name "Li" and content "ok", the blue span covers 0 to
            // 5 ("回复Li:") and the white span covers 5 to 7 ("ok"), which is the full string
            // length.
            ss.setSpan(textAppearanceSpanBlue, 0, answerdUserNameLength + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan textAppearanceSpanWhite = new TextAppearanceSpan(context, R.style.textColorWhite);
            ss.setSpan(textAppearanceSpanWhite, answerdUserNameLength + 3, answerdUserNameLength + answerdContentLength + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_content, ss);
        } else {
            helper.setText(R.id.item_content, item.getContent());
        }
    }
}
