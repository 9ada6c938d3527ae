/*
 * Binds one single-video post row in the blog feed: the forward header, author, time, location,
 * like and follow controls, and a fixed-ratio video area. Playback is coordinated through static
 * fields on DhBlogNewsFragment. A play click (MyOnclick) stores its row position in indexPostion,
 * starts the shared MediaHelp player and rebinds every row. Each rebind then closes and hides the
 * player in rows whose position differs, so only the clicked row keeps one. MyVideoPlayCallback
 * resets indexPostion to -1 when the video ends or is closed.
 */
package com.dh.journey.ui.adapter.blog.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.ui.activity.blog.FullVideoActivity;
import com.dh.journey.ui.activity.blog.PersonalHomePagerActivity;
import com.dh.journey.ui.adapter.blog.BlogNewsAdapter;
import com.dh.journey.ui.fragment.blog.DhBlogNewsFragment;
import com.dh.journey.util.StringUtils;
import com.dh.journey.util.TimeUtils;
import com.dh.journey.widget.PraiseButton;
import com.dh.journey.widget.video.MediaHelp;
import com.dh.journey.widget.video.VideoSuperPlayer;

import java.util.List;

/**
 * Serves BlogNewsAdapter's ONE_SINGLE_VIDEO_NEWS rows. The list given to the constructor is the
 * one MyOnclick indexes by position, so it must match the adapter's rows.
 */
public class OneVideoItemProvider extends BaseItemProvider<ListBlogEntity.DataBean, BaseViewHolder> {

    Context context;
    BlogNewsAdapter adapter;
    List<ListBlogEntity.DataBean> data;
    int videotype;
    String headImage;

    //type=1 为个人主页   0为其他
    int type;

    public OneVideoItemProvider(Context context, int type, BlogNewsAdapter adapter, List<ListBlogEntity.DataBean> data, int videotype) {
        this.context = context;
        this.type = type;
        this.adapter = adapter;
        this.data = data;
        this.videotype = videotype;
    }

    @Override
    public void convert(BaseViewHolder holder, ListBlogEntity.DataBean data, final int position) {

        System.currentTimeMillis();
        if (data == null) return;

        TextView mContent = holder.getView(R.id.zhuanfa_head);
        // A post counts as a forward only when its author differs from the original author and the
        // original name is non-empty. Otherwise it shows either the deleted-source notice or its
        // own text.
        if (!data.getUserId().equals(data.getOriginalUserId()) && !StringUtils.isEmpty(data.getOriginalUserName())) {
            String content = "";
            if (StringUtils.isEmpty(data.getContent())) {
                content = "转发自：" + data.getOriginalUserName();
            } else {
                content = "转发自：" + data.getOriginalUserName() + "//" + data.getContent();
            }

            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
            // The prefix is four characters long, so both spans run from index 4 to 4 plus the
            // name length. For a 3-character name that is 4 to 7, leaving the prefix and any
            // //content after it unstyled.
            spannableString.setSpan(span, 4, data.getOriginalUserName().length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new MyClickableSpan(data), 4, data.getOriginalUserName().length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The ClickableSpan only receives taps with LinkMovementMethod set. The highlight
            // colour is the tint shown while the name is pressed.
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
            mContent.setHighlightColor(Color.parseColor("#36969696"));
            mContent.setText(spannableString);
        } else {
            // An original user id of "0" shows the deleted-source notice in grey on a light
            // background. Forwards with an empty original name also reach this branch.
            if (data.getOriginalUserId().equals("0")) {
                String content = "转发内容已被原作者删除...";
                SpannableString spannableString = new SpannableString(content);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#CDCDCD"));
                spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                BackgroundColorSpan span2 = new BackgroundColorSpan(Color.parseColor("#F5F5F5"));
                spannableString.setSpan(span2, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mContent.setText(spannableString);
            } else {
                mContent.setText(data.getContent());
            }
        }

        holder.setText(R.id.item_name, data.getUserName())
                .setText(R.id.item_time, TimeUtils.getShortTime(data.getCreateTime()))
                .setText(R.id.address, data.getLocationName())
                .addOnClickListener(R.id.item_icon)
                .addOnClickListener(R.id.iv_message)
                .addOnClickListener(R.id.bt_follow)
                .addOnClickListener(R.id.item_drop_down)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.zhuanfa_head)
                .addOnClickListener(R.id.iv_transfer);

        LinearLayout content_lin = holder.getView(R.id.content_lin);
        // The text block is hidden only for a non-forwarded post with empty content.
        if (StringUtils.isEmpty(data.getContent()) && data.getUserId().equals(data.getOriginalUserId())) {
            content_lin.setVisibility(View.GONE);
        } else {
            content_lin.setVisibility(View.VISIBLE);
        }


        VideoSuperPlayer videoPlayer = holder.getView(R.id.video);
        TextView follow = holder.getView(R.id.bt_follow);
        ImageView icon = holder.getView(R.id.icon_address);
        ImageView videoImg = holder.getView(R.id.video_img);

        if (videotype == 1) {
            videoPlayer.showFangda();
        }

        MyApplication.imageUtils.load(data.getVideoThumbnail(), videoImg);

        if (StringUtils.isEmpty(data.getLocationName())) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
        }

        ImageView play_btn = holder.getView(R.id.play_btn);
        // A new listener is built on each bind, so a recycled view never holds a previous row's
        // position or player.
        play_btn.setOnClickListener(new MyOnclick(play_btn, videoPlayer, position));

        PraiseButton img_zan = holder.getView(R.id.iv_zan);
        if (data.isPraised())
            img_zan.setLiked(true);
        else
            img_zan.setLiked(false);


        if (data.getHeadPortrait() != null) {
            MyApplication.imageUtils.loadCircle(data.getHeadPortrait(), (ImageView) holder.getView(R.id.item_icon));
        } else {
            MyApplication.imageUtils.loadCircle(headImage, (ImageView) holder.getView(R.id.item_icon));
        }

        // Own posts and the personal home page (type 1) hide the follow button. The drop-down is
        // hidden only on the personal home page.
        if (Me.getId().equals(data.getUserId()) || type == 1) { //是自己或个人主页
            holder.getView(R.id.bt_follow).setVisibility(View.GONE);
            if (type == 1) {   //是个人主页
                holder.getView(R.id.item_drop_down).setVisibility(View.GONE);
            }
        } else {    //不是自己或为其他用户
            holder.getView(R.id.bt_follow).setVisibility(View.VISIBLE);
            if (data.isFollowd()) {
                follow.setText("已关注");
            } else {
                follow.setText("关注");
            }
            holder.getView(R.id.item_drop_down).setVisibility(View.VISIBLE);
        }

        // This check keeps a single visible player. After MyOnclick sets indexPostion and calls
        // notifyDataSetChanged, every other bound row closes its player here. While nothing plays,
        // indexPostion is -1 and no row matches.
        if (DhBlogNewsFragment.indexPostion == position) {
            videoPlayer.setVisibility(View.VISIBLE);
        } else {
            videoPlayer.setVisibility(View.GONE);
            videoPlayer.close();
        }

        // fixed aspect ratio for the video area
        float mImgW = MyApplication.screenWidth - MyApplication.dp2px(20);
        // The height is the width times the fixed ratio, truncated by the int casts. For a width
        // of 1000 px it is 562.3684, stored as 562. The thumbnail and the player get identical
        // sizes so one covers the other.
        float mImgH = mImgW * 0.5623684F;
        ViewGroup.LayoutParams params = videoImg.getLayoutParams();
        params.width = (int) mImgW;
        params.height = (int) mImgH;
        videoImg.setLayoutParams(params);
        ViewGroup.LayoutParams params2 = videoPlayer.getLayoutParams();
        params2.width = (int) mImgW;
        params2.height = (int) mImgH;
        videoPlayer.setLayoutParams(params2);

    }

    @Override
    public int viewType() {
        return BlogNewsAdapter.ONE_SINGLE_VIDEO_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_blog_video;
    }

    class MyClickableSpan extends ClickableSpan {
        ListBlogEntity.DataBean data;

        public MyClickableSpan(ListBlogEntity.DataBean data) {
            this.data = data;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); //去掉下划线
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, PersonalHomePagerActivity.class);
            intent.putExtra("userId", data.getOriginalUserId());
            intent.putExtra("isAllowed", data.isFollowd());
            context.startActivity(intent);
        }
    }

    /**
     * Installed by MyOnclick once playback starts. Finishing and closing both run closeVideo,
     * while switching page type hands the video to FullVideoActivity.
     */
    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {

        ImageView play_btn;
        ListBlogEntity.DataBean info;
        VideoSuperPlayer videoPlayer;

        public MyVideoPlayCallback(ImageView play_btn, VideoSuperPlayer videoPlayer, ListBlogEntity.DataBean info) {
            this.play_btn = play_btn;
            this.info = info;
            this.videoPlayer = videoPlayer;
        }

        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {
            Intent intent = new Intent(new Intent(context, FullVideoActivity.class));
            intent.putExtra("video", info);
            // The current playback position goes along so full screen can continue from it.
            // context is cast to Activity here, so a non-Activity context throws
            // ClassCastException.
            intent.putExtra("position", videoPlayer.getCurrentPosition());
            ((Activity) context).startActivityForResult(intent, 1);
        }

        @Override
        public void onPlayFinish() {
            closeVideo();
        }

        /**
         * Resets the fragment state to no active row and releases the global player. It also
         * brings back the play button, so later binds hide this row's player.
         */
        private void closeVideo() {
            DhBlogNewsFragment.isPlaying = false;
            DhBlogNewsFragment.indexPostion = -1;
            videoPlayer.close();
            MediaHelp.release();
            play_btn.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Here data means the provider's list field, since this class declares no field of that name,
     * and position indexes into it.
     */
    class MyOnclick implements View.OnClickListener {

        int position;
        VideoSuperPlayer videoPlayer;
        ImageView play_btn;

        public MyOnclick(ImageView play_btn, VideoSuperPlayer videoPlayer, int position) {
            this.position = position;
            this.videoPlayer = videoPlayer;
            this.play_btn = play_btn;
        }

        @Override
        public void onClick(View v) {
            // Releasing first stops any video started from another row.
            MediaHelp.release();
            Log.i("ssssssssssssssss", position + "");
            DhBlogNewsFragment.indexPostion = position;
            DhBlogNewsFragment.indexPostion2 = position;
            DhBlogNewsFragment.isPlaying = true;
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.loadAndPlay(MediaHelp.getInstance(), data.get(position).getVideo(), 0, false);
            videoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(play_btn, videoPlayer, data.get(position)));

            // Rebinding all rows makes every other row close its player through the indexPostion
            // check in convert.
            adapter.notifyDataSetChanged();
        }
    }
}
