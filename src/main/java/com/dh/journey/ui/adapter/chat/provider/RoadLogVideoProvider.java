/*
 * Binds one video post in a road-log feed: the author's name (remark name first), avatar, text,
 * optional location, thumbnail, post time, like and comment counts, a grid of likers and the list
 * of comments. Tapping the comment icon, or a comment written by someone else, calls
 * RoadLogPresenter.showCommentBox. Taps on the avatar, video_back, delete, iv_praise and play_btn
 * are only registered as child clicks for the adapter to handle. Tapping a liker in the grid opens
 * FriendHomePagerActivity. The view fields are reassigned on every convert call, so between calls
 * they refer to the row bound last.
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
import com.dh.journey.customview.NoScrollGridView;
import com.dh.journey.model.chat.MomentsEntity;
import com.dh.journey.presenter.chat.RoadLogPresenter;
import com.dh.journey.ui.activity.chat.FriendHomePagerActivity;
import com.dh.journey.ui.adapter.chat.MomentsPraiseAdapter;
import com.dh.journey.ui.adapter.chat.RoadLogAdapter;
import com.dh.journey.util.TimeUtils;
import com.dh.journey.widget.commentwidget.CommentContentsLayout;
import com.dh.journey.widget.commentwidget.CommentWidget;

public class RoadLogVideoProvider extends BaseItemProvider<MomentsEntity.DataBean, BaseViewHolder> {
    /**
     * These view fields are not per row: each convert call overwrites them with the views of the
     * holder being bound.
     */
    ImageView mIvPraise;
    ImageView mComment;
    protected NoScrollGridView praiseWidget;
    protected CommentContentsLayout commentLayout;
    protected LinearLayout llCommontLayout;
    protected View line;
    protected FrameLayout menuButton;
    RoadLogPresenter roadLogPresenter;
    MomentsEntity.DataBean dataBean;

    /**
     * The presenter is kept for the provider's lifetime and receives every comment-box request
     * from the bound rows.
     */
    public RoadLogVideoProvider(RoadLogPresenter roadLogPresenter) {
        this.roadLogPresenter = roadLogPresenter;
    }

    @Override
    public void convert(BaseViewHolder helper, final MomentsEntity.DataBean dataBean, int position) {
        final View convertView = helper.getConvertView();

        praiseWidget = helper.getView(R.id.praise);
        commentLayout = helper.getView(R.id.comment_layout);
        llCommontLayout = helper.getView(R.id.ll_comment_layout);
        menuButton = helper.getView(R.id.menu_button);
        mIvPraise = helper.getView(R.id.iv_praise);
        mComment = helper.getView(R.id.iv_comment);
        // A new listener is set on each bind, so a recycled view reports the position and post id
        // of its current item. The row view is passed with no comment widget, which is the case
        // for commenting on the post itself.
        mComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roadLogPresenter.showCommentBox(convertView, position,dataBean.getId(), null);
            }
        });

        // 设置回复评论监听
        commentLayout.setMode(0);
        commentLayout.setOnCommentItemClickListener(new CommentContentsLayout.OnCommentItemClickListener() {
            @Override
            public void onCommentWidgetClick(@NonNull CommentWidget scrollVideoCommentWidget) {
                MomentsEntity.CommentBean data = scrollVideoCommentWidget.getData();
                // Clicks on a widget that carries no comment data are ignored.
                if (data == null)
                    return;
                // Comments written by the current user open nothing. For other comments the
                // clicked widget is passed and the row view is null, unlike the post-level comment
                // set up above.
                if (!data.getCommentUserId().equals(Me.getId())) {//不能回复自己的评论
                    roadLogPresenter.showCommentBox(null, position,  String.valueOf(dataBean.getId()),scrollVideoCommentWidget);
                }
            }
        });

        commentLayout.setOnCommentItemLongClickListener(onCommentItemLongClickListener);
        commentLayout.setOnCommentWidgetItemClickListener(onCommentWidgetItemClickListener);

        // TextUtils.isEmpty is true for both null and "", so in either case the name falls back to
        // the user name.
        if (!TextUtils.isEmpty(dataBean.getRemarkName())) {
            helper.setText(R.id.name, dataBean.getRemarkName());/*好友备注*/
        } else {
            helper.setText(R.id.name, dataBean.getUserName());
        }

        // Both branches set an image so a recycled row never keeps the previous item's like state.
        // The location and delete visibility below are set in both branches for the same reason.
        if (dataBean.isPraised()){
            mIvPraise.setImageResource(R.mipmap.iv_zan);
        }else {
            mIvPraise.setImageResource(R.mipmap.iv_zan_false);
        }

        helper.setText(R.id.content, dataBean.getContent());
        MyApplication.imageUtils.loadCircle(dataBean.getHeadPortrait(), helper.getView(R.id.icon));
        // Registered child clicks reach the adapter's item-child click listener and are not
        // handled in this class.
        helper.addOnClickListener(R.id.icon).addOnClickListener(R.id.video_back);
        /*图片和位置的设置*/

        if (!TextUtils.isEmpty(dataBean.getLocationName())){
            helper.setText(R.id.local, dataBean.getLocationName());
            helper.setVisible(R.id.local,true);
            helper.setVisible(R.id.imageview,true);
        }else {
            helper.setVisible(R.id.local,false);
            helper.setVisible(R.id.imageview,false);
        }

        helper.addOnClickListener(R.id.delete).addOnClickListener(R.id.iv_praise).addOnClickListener(R.id.play_btn);

        // The post's user id is turned into a string to compare with Me.getId(), so the delete
        // button shows only on the current user's own posts.
        if (String.valueOf(dataBean.getUserId()).equals(Me.getId())) {
            helper.getView(R.id.delete).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.delete).setVisibility(View.GONE);
        }
        // Concatenating with "" selects the CharSequence overload of setText; a bare int would be
        // taken as a string resource id.
        helper.setText(R.id.praise_count, "" + dataBean.getPraiseCount());
        helper.setText(R.id.comment_count, "" + dataBean.getCommentCount());
        commentLayout.addComments(dataBean.getCommentList());

        // A new praise adapter is built on each bind, over this item's praise records.
        final MomentsPraiseAdapter momentsPraiseAdapter = new MomentsPraiseAdapter(mContext, dataBean.getPraiseRecordList());
        praiseWidget.setAdapter(momentsPraiseAdapter);
        praiseWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the grid cell index, which shadows the row position, and it
                // indexes praiseRecordList. For example, tapping the third avatar opens record 2's
                // profile, with the userId sent as a string and from set to 2.
                Intent intent = new Intent(mContext, FriendHomePagerActivity.class);
                intent.putExtra("userId", "" + dataBean.getPraiseRecordList().get(position).getUserId());
                intent.putExtra("from", 2);
                mContext.startActivity(intent);
            }
        });
        ImageView roadLogImg = helper.getView(R.id.video_img);
        MyApplication.imageUtils.load(dataBean.getVideoThumbnail(),roadLogImg);
        helper.setText(R.id.moment_time, TimeUtils.getShortTime(dataBean.getCreateTime()));

    }

    @Override
    public int layout() {
        return R.layout.provider_road_log_video;
    }

    @Override
    public int viewType() {
        // The adapter uses this value to route video posts to this provider.
        return RoadLogAdapter.VIDEO_TEXT;
    }

    /**
     * 以下是设置监听
     */
    private CommentContentsLayout.OnCommentWidgetItemClickListener onCommentWidgetItemClickListener = new CommentContentsLayout.OnCommentWidgetItemClickListener() {
        @Override
        public void onCommentItemClicked(@NonNull MomentsEntity.CommentBean data, CharSequence clickText) {
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    private CommentContentsLayout.OnCommentItemLongClickListener onCommentItemLongClickListener = new CommentContentsLayout.OnCommentItemLongClickListener() {
        @Override
        public boolean onCommentWidgetLongClick(@NonNull CommentWidget commentWidget) {
            return false;
        }
    };

}
