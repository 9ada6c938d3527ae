/*
 * Binds one single-video post row for the GSY-based feed: the forward header, author, like and
 * follow controls, an official badge chosen by role, and a fixed-ratio video container. Playback
 * runs through a GSYVideoHelper shared with the adapter. Each bind registers this row's container,
 * a fresh thumbnail and the play button under its position and TAG. A play click records
 * playIndex, rebinds all rows, marks this position and TAG, puts the row's URL on the shared
 * builder and starts playback. Each bind ends by logging how long it took.
 */
package com.dh.journey.ui.adapter.blog.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.ui.activity.blog.PersonalHomePagerActivity;
import com.dh.journey.ui.adapter.blog.BlogNewsAdapterGSY;
import com.dh.journey.util.StringUtils;
import com.dh.journey.util.TimeUtils;
import com.dh.journey.widget.PraiseButton;
import com.dh.journey.widget.video.GSYVideoHelper;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.socks.library.KLog;

import java.util.List;

/**
 * Serves BlogNewsAdapterGSY's ONE_SINGLE_VIDEO_NEWS rows. The constructor's list is the one the
 * play click indexes by position.
 */
public class OneVideoItemProviderGSY extends BaseItemProvider<ListBlogEntity.DataBean, BaseViewHolder> {

    /**
     * Every row of this provider is registered with the helper under this tag, and
     * setPlayPositionAndTag names it when a row starts.
     */
    public static final String TAG = "TT2";
    Context context;
    BlogNewsAdapterGSY adapter;
    List<ListBlogEntity.DataBean> data;
    int videotype;
    String headImage;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Position of the row whose play button was pressed last, or 0 before any press.
     */
    public int playIndex = 0;
    private GSYVideoHelper smallVideoHelper;
    private GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;

    //type=1 为个人主页   0为其他
    int type;

    public OneVideoItemProviderGSY(Context context, int type, BlogNewsAdapterGSY adapter, List<ListBlogEntity.DataBean> data, int videotype, GSYVideoHelper smallVideoHelper, GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        this.context = context;
        this.type = type;
        this.adapter = adapter;
        this.data = data;
        this.videotype = videotype;
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    @Override
    public void convert(BaseViewHolder holder, ListBlogEntity.DataBean data, final int position) {

        // Start time for the bind-duration log at the end of convert.
        long startTime = System.currentTimeMillis();
        if (data == null) return;

        TextView mContent = holder.getView(R.id.zhuanfa_head);
        // A forward needs an author different from the original author and a non-empty original
        // name.
        if (!data.getUserId().equals(data.getOriginalUserId()) && !StringUtils.isEmpty(data.getOriginalUserName())) {
            String content = "";
            if (StringUtils.isEmpty(data.getContent())) {
                content = "转发自：" + data.getOriginalUserName();
            } else {
                content = "转发自：" + data.getOriginalUserName() + "//" + data.getContent();
            }

            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
            // The name span starts at index 4, right after the four-character prefix. For a
            // 5-character name it covers 4 to 9.
            spannableString.setSpan(span, 4, data.getOriginalUserName().length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new MyClickableSpan(data), 4, data.getOriginalUserName().length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
            mContent.setHighlightColor(Color.parseColor("#36969696"));
            mContent.setText(spannableString);
        } else {
            // An original user id of "0" shows the deleted-source notice in grey on a light
            // background.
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


        CardView guanFangTv = holder.getView(R.id.guanfang_tv);
        // Role 0 shows the official badge and role 1 hides it. Any other role leaves the
        // visibility the recycled view already had.
        if (data.getRole() == 0) {
            guanFangTv.setVisibility(View.VISIBLE);
        } else if(data.getRole() == 1){
            guanFangTv.setVisibility(View.GONE);
        }

        LinearLayout content_lin = holder.getView(R.id.content_lin);
        if (StringUtils.isEmpty(data.getContent()) && data.getUserId().equals(data.getOriginalUserId())) {
            content_lin.setVisibility(View.GONE);
        } else {
            content_lin.setVisibility(View.VISIBLE);
        }


        TextView follow = holder.getView(R.id.bt_follow);
        ImageView icon = holder.getView(R.id.icon_address);

        // A new thumbnail view is made on every bind and handed to the helper together with the
        // container, not placed in the layout here.
        ImageView thumbImg = new ImageView(context);
        thumbImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        MyApplication.imageUtils.load(data.getVideoThumbnail(),thumbImg);

        FrameLayout container = holder.getView(R.id.list_item_container);
        ImageView play_btn = holder.getView(R.id.list_item_btn);

        // fixed aspect ratio for the video area
        float mImgW=MyApplication.screenWidth-MyApplication.dp2px(30);
        // Uses a 30 dp margin. For a width of 1000 px the container becomes 1000 by 562 after the
        // int casts.
        float mImgH=mImgW*0.5623684F;

        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = (int) mImgW;
        params.height = (int) mImgH;
        container.setLayoutParams(params);

        // Without a helper, nothing is registered and no play listener is set on the button.
        if (smallVideoHelper != null) {
            smallVideoHelper.addVideoPlayer(position, thumbImg, TAG, container, play_btn);
            play_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // playIndex is set and all rows are rebound before this position and TAG are
                    // marked and the URL is placed on the shared builder. startPlay runs last,
                    // after both.
                    playIndex = position;
                    adapter.notifyDataSetChanged();
                    //添加播放tag和播放的postion
                    smallVideoHelper.setPlayPositionAndTag(position, TAG);
                    // OneVideoItemProviderGSY.this.data reaches the list field, because convert's
                    // data parameter shadows it.
                    gsySmallVideoHelperBuilder.setUrl(OneVideoItemProviderGSY.this.data.get(position).getVideo());
                    smallVideoHelper.startPlay();
                }
            });
        }

        if (StringUtils.isEmpty(data.getLocationName())) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
        }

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

        // Logs the bind's elapsed milliseconds together with the holder's adapter position.
        KLog.i(System.currentTimeMillis() - startTime + "------" + holder.getAdapterPosition());
    }

    @Override
    public int viewType() {
        return BlogNewsAdapterGSY.ONE_SINGLE_VIDEO_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_blog_video_gsy;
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


}
