/*
 * Binds comments made on the user's posts, showing the commenter's name, avatar, time and text
 * next to a preview of the commented post. The preview uses the post's author name, its text and
 * one image. The image is the video thumbnail when the post has a video, otherwise the post's
 * first picture. A missing post leaves the preview fields empty rather than failing.
 */
package com.dh.journey.ui.adapter.blog;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.blog.MyWeiBoCommentEntity;
import com.dh.journey.util.TimeUtils;

import java.util.List;

public class MessageCommentAdapter extends BaseQuickAdapter<MyWeiBoCommentEntity.dataBean, BaseViewHolder> {
    public MessageCommentAdapter(@Nullable List<MyWeiBoCommentEntity.dataBean> data) {
        super(R.layout.item_message_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyWeiBoCommentEntity.dataBean item) {
        helper.setText(R.id.name, item.getUserName());
        helper.setText(R.id.time, TimeUtils.getShortTime(item.getCreateTime()));
        helper.setText(R.id.comment_content, item.getContent());

        MyApplication.imageUtils.loadCircle(item.getHeadPortrait(), (ImageView) helper.getView(R.id.icon));


        // Post name and text are set when the post is present; otherwise they are cleared.
        if (item.getiWeibo() != null)
            helper.setText(R.id.blog_name, item.getiWeibo().getUserName());
        else
            helper.setText(R.id.blog_name, "");

        if (item.getiWeibo() != null) {
            helper.setText(R.id.blog_content, item.getiWeibo().getContent());
        } else {
            helper.setText(R.id.blog_content, "");
        }


        // picurl stays empty unless the post exists and has at least one image, in which case only
        // the first image is used.
        String picurl = "";

        if (item.getiWeibo() != null) {
            if (item.getiWeibo().getImgs() != null && item.getiWeibo().getImgs().size() != 0) {
                picurl = item.getiWeibo().getImgs().get(0);
            }
        }
        ImageView blog_icon = helper.getView(R.id.blog_icon);

        // Video posts show their thumbnail instead of a picture. This branch does not set the
        // view's visibility.
        if (item.getiWeibo() != null && !TextUtils.isEmpty(item.getiWeibo().getVideo())) {

            MyApplication.imageUtils.load(item.getiWeibo().getVideoThumbnail(), blog_icon);

        } else {

            // The preview image is made visible before loading; when there is no post or no
            // picture, the loader receives an empty url.
            blog_icon.setVisibility(View.VISIBLE);
            MyApplication.imageUtils.load(picurl, blog_icon);
        }


    }
}
