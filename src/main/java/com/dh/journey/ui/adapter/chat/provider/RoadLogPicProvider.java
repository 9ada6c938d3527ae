/*
 * Binds one image-and-text entry of a road log feed: poster name, text, avatar, a nine-grid of
 * images, time, location, praise state and counts, a comment list and a grid of users who praised
 * it. User actions are routed two ways. The icon, image grid, delete button and praise icon are
 * registered for the adapter's child-click callback. Comment, reply, delete-comment and image-grid
 * taps call the RoadLogPresenter given at construction. The view fields are overwritten on each
 * bind, so they refer to the views of the most recently bound row.
 */
package com.dh.journey.ui.adapter.chat.provider;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.customview.NineGridImpLayout;
import com.dh.journey.customview.NoScrollGridView;
import com.dh.journey.listener.OnItemClickImageLitener;
import com.dh.journey.model.chat.MomentsEntity;
import com.dh.journey.presenter.chat.RoadLogPresenter;
import com.dh.journey.ui.activity.chat.FriendHomePagerActivity;
import com.dh.journey.ui.adapter.chat.MomentsPraiseAdapter;
import com.dh.journey.ui.adapter.chat.RoadLogAdapter;
import com.dh.journey.util.TimeUtils;
import com.dh.journey.widget.commentwidget.CommentContentsLayout;
import com.dh.journey.widget.commentwidget.CommentWidget;

import java.util.ArrayList;
import java.util.List;

public class RoadLogPicProvider extends BaseItemProvider<MomentsEntity.DataBean, BaseViewHolder> {
    /**
     * Assigned in convert on every bind, so between binds these fields point at whichever row was
     * bound last.
     */
    protected LinearLayout llCommontLayout;
    ImageView mIvPraise, mComment;
    protected CommentContentsLayout commentLayout;
    protected NoScrollGridView praiseWidget;
    protected NineGridImpLayout images;
    protected FrameLayout menuButton;
    protected View line;

    MomentsEntity.DataBean dataBean;
    MomentsPraiseAdapter momentsPraiseAdapter;
    /**
     * Receives the comment, delete-comment and image-grid actions raised from each bound row.
     */
    RoadLogPresenter roadLogPresenter;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * 评论点击事件监听
     */
    private CommentContentsLayout.OnCommentItemClickListener onCommentItemClickListener = new CommentContentsLayout.OnCommentItemClickListener() {

        @Override
        public void onCommentWidgetClick(@NonNull CommentWidget widget) {

            final MomentsEntity.CommentBean bean = widget.getData();
            if (bean == null) {
                return;
            }
        }
    };
    /**
     * 评论点击事件监听
     */
    private CommentContentsLayout.OnCommentWidgetItemClickListener onCommentWidgetItemClickListener = new CommentContentsLayout.OnCommentWidgetItemClickListener() {
        @Override
        public void onCommentItemClicked(@NonNull MomentsEntity.CommentBean bean, CharSequence clickStr) {
        }

    };
    /**
     * 评论长按事件监听
     */
    private CommentContentsLayout.OnCommentItemLongClickListener onCommentItemLongClickListener = new CommentContentsLayout.OnCommentItemLongClickListener() {

        @Override
        public boolean onCommentWidgetLongClick(@NonNull CommentWidget widget) {
            return false;
        }
    };

    public RoadLogPicProvider(RoadLogPresenter roadLogPresenter) {
        this.roadLogPresenter = roadLogPresenter;
    }

    @Override
    public void convert(BaseViewHolder helper, MomentsEntity.DataBean dataBean, int position) {
        View view = helper.getConvertView();
        praiseWidget = helper.getView(R.id.praise);
        commentLayout = helper.getView(R.id.comment_layout);
        llCommontLayout = helper.getView(R.id.ll_comment_layout);
        menuButton = helper.getView(R.id.menu_button);
        mIvPraise = helper.getView(R.id.iv_praise);
        mComment = helper.getView(R.id.iv_comment);
        mComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment icon opens the comment box for this entry with the row's view and no
                // comment widget. Replies below pass no view and the tapped widget instead.
                roadLogPresenter.showCommentBox(view, position, dataBean.getId(), null);
            }
        });
        images = helper.getView(R.id.image);


        commentLayout.setMode(0);
        commentLayout.setOnCommentItemClickListener(new CommentContentsLayout.OnCommentItemClickListener() {

            @Override
            public void onCommentWidgetClick(@NonNull CommentWidget widget) {
                final MomentsEntity.CommentBean bean = widget.getData();
                if (bean == null) {
                    return;
                }
                // Tapping one's own comment does nothing; tapping anyone else's opens the comment
                // box as a reply aimed at that widget.
                if (!bean.getCommentUserId().equals(Me.getId())) {
                    roadLogPresenter.showCommentBox(null, position, dataBean.getId() + "", widget);
                }
            }
        });
        commentLayout.setOnCommentItemLongClickListener(new CommentContentsLayout.OnCommentItemLongClickListener() {

            @Override
            public boolean onCommentWidgetLongClick(@NonNull CommentWidget widget) {
                final MomentsEntity.CommentBean bean = widget.getData();
                if (bean == null) {
                    // When the widget has no data, the long press is left unconsumed; otherwise
                    // the delete popup opens and the press is consumed.
                    return false;
                }
                roadLogPresenter.showDelCommentPop(null, position, dataBean.getId() + "", widget);
                return true;
            }
        });

        // A non-empty remark name takes priority over the account's user name.
        if (!TextUtils.isEmpty(dataBean.getRemarkName())) {
            helper.setText(R.id.name, dataBean.getRemarkName());
        } else {
            helper.setText(R.id.name, dataBean.getUserName());
        }
        helper.setText(R.id.content, dataBean.getContent());
        MyApplication.imageUtils.loadCircle(dataBean.getHeadPortrait(), (ImageView) helper.getView(R.id.icon));
        helper.addOnClickListener(R.id.icon).addOnClickListener(R.id.image);
        if (!TextUtils.isEmpty(dataBean.getImage())) {
            // Image URLs are stored as one semicolon-separated string, so "a.jpg;b.jpg" gives two
            // grid cells.
            String[] split = dataBean.getImage().split(";");
            images.setUrlList(split);
        }else {
            // An empty list makes an entry without images show none, instead of keeping images
            // from an earlier bind of this view.
            images.setUrlList(new ArrayList());
        }

        helper.setText(R.id.moment_time, TimeUtils.getShortTime(dataBean.getCreateTime()));
        // The location text and its icon are hidden together when the name is null or empty, and
        // shown together otherwise.
        if (dataBean.getLocationName() == null || dataBean.getLocationName().equals("")) {
            helper.setVisible(R.id.local, false);
            helper.setVisible(R.id.imageview, false);
        } else {
            helper.setText(R.id.local, dataBean.getLocationName());
            helper.setVisible(R.id.local, true);
            helper.setVisible(R.id.imageview, true);
        }
        if (dataBean.isPraised()) {
            mIvPraise.setImageResource(R.mipmap.iv_zan);
        } else {
            mIvPraise.setImageResource(R.mipmap.iv_zan_false);
        }
        helper.setText(R.id.praise_count, "" + dataBean.getPraiseCount());
        helper.setText(R.id.comment_count, "" + dataBean.getCommentCount());
        helper.addOnClickListener(R.id.delete).addOnClickListener(R.id.iv_praise);
        // The user id is turned into a string to compare with Me.getId(), so the delete button
        // shows only on the current user's own entries.
        if (String.valueOf(dataBean.getUserId()).equals(Me.getId())) {
            helper.getView(R.id.delete).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.delete).setVisibility(View.GONE);
        }


        // The comments and the praise grid are rebuilt from this entry's lists on every bind, with
        // a new praise adapter each time.
        commentLayout.addComments(dataBean.getCommentList());
        praiseWidget.setAdapter(new MomentsPraiseAdapter(mContext, dataBean.getPraiseRecordList()));

        images.setOnItemClickImageListener(new OnItemClickImageLitener() {
            @Override
            public void onItemClickImage(int position, String url, List<String> urlList) {
                // The tapped index, its URL and the full URL list are passed to the presenter.
                roadLogPresenter.setNineLayout(position, url, urlList);
            }
        });

        praiseWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the tapped grid cell, shadowing the row position, and it
                // indexes the praise record list to find whose home page to open; "from" is set to
                // 2.
                Intent intent = new Intent(mContext, FriendHomePagerActivity.class);
                intent.putExtra("userId", dataBean.getPraiseRecordList().get(position).getUserId() + "");
                intent.putExtra("from", 2);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int viewType() {
        return RoadLogAdapter.IMAGE_TEXT;
    }

    @Override
    public int layout() {
        return R.layout.provider_road_log_pic;
    }
}
