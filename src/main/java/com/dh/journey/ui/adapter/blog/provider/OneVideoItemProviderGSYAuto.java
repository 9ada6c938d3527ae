/*
 * Binds one single-video blog post into a recycled list row and sets up that row's GSY video
 * player. convert fills in the forward header, the expand/collapse toggle, the author, like and
 * comment previews, and a blurred thumbnail. For the player it either reuses the one now playing
 * for this post or configures the row's player through one shared option builder. Players are
 * stored in a map keyed by post id, and the GSY callbacks and the fullscreen button look them up
 * there. Those handlers report to the registered VideoPalyerLis and update the playing flag and
 * SwitchUtil.ListVideo, which later binds read. getVideoPalyerIndexLis must be called before any
 * video is prepared or any fullscreen button is tapped.
 */
package com.dh.journey.ui.adapter.blog.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.ui.activity.blog.PersonalHomePagerActivity;
import com.dh.journey.util.StringUtils;
import com.dh.journey.util.TimeUtils;
import com.dh.journey.util.UIUtils;
import com.dh.journey.util.blur.RYHUtilBlurBitmap;
import com.dh.journey.util.blur.UtilBitmap;
import com.dh.journey.widget.video.SampleCoverVideo;
import com.dh.journey.widget.video.SwitchUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneVideoItemProviderGSYAuto extends BaseItemProvider<ListBlogEntity.DataBean, BaseViewHolder> {
    VideoPalyerLis videoPalyerListo;
    /**
     * Created once and shared by every bind, so each bind sets all of its options again before
     * build.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    BlogNewsAdapterGSYAuto adapter;
    List<ListBlogEntity.DataBean> data;
    Context context;
    int type;

    /**
     * Holds the player of the row bound most recently, or SwitchUtil.ListVideo when that was
     * reused, so it changes with every convert call.
     */
    SampleCoverVideo gsyVideoPlayer;

    public static final String TAG = "TT2";


    public OneVideoItemProviderGSYAuto(Context context, int type, BlogNewsAdapterGSYAuto adapter, List<ListBlogEntity.DataBean> data) {
        this.context = context;
        this.type = type;
        this.adapter = adapter;
        this.data = data;
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

    }

    @Override
    public void convert(BaseViewHolder helper, ListBlogEntity.DataBean data, int position) {

        if (data == null) {
            return;
        }
        TextView comment = ((TextView) helper.getView(R.id.zhuanfa_head));
        // A post counts as a forward when its author differs from the original author and an
        // original name exists. The header is the four-character prefix, the name, and then "//"
        // and the content if there is any.
        if (!data.getUserId().equals(data.getOriginalUserId()) && !StringUtils.isEmpty(data.getOriginalUserName())) {
            String content = "";
            if (StringUtils.isEmpty(data.getContent())) {
                content = "转发自：" + data.getOriginalUserName();
            } else {
                content = "转发自：" + data.getOriginalUserName() + "//" + data.getContent();
            }
            SpannableString spannableString = new SpannableString(content);
            // Both spans start at 4 because the prefix is four characters long. For an original
            // name "abc" they cover indices 4 to 7, so only the name is coloured and clickable.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), 4, data.getOriginalUserName().length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new MyClickableSpan(data), 4, data.getOriginalUserName().length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps to MyClickableSpan.
            comment.setMovementMethod(LinkMovementMethod.getInstance());
            comment.setHighlightColor(Color.parseColor("#36969696"));
            comment.setText(spannableString);
        } else if (data.getOriginalUserId().equals("0")) {
            SpannableString spannableString = new SpannableString("转发内容已被原作者删除...");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#CDCDCD")), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#F5F5F5")), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            comment.setText(spannableString);
        } else {
            comment.setText(data.getContent());
        }
        helper.setText(R.id.item_name, data.getUserName())
                .setText(R.id.item_time, TimeUtils.getShortTime(data.getCreateTime()))
                .addOnClickListener(R.id.item_icon)
                .addOnClickListener(R.id.iv_message)
                .addOnClickListener(R.id.bt_follow)
                .addOnClickListener(R.id.item_drop_down)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.zhuanfa_head)
                .addOnLongClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.iv_transfer)
                .addOnClickListener(R.id.blog_like_pl)
                .addOnClickListener(R.id.blog_like_pl);


        // Before layout the line count may still be zero. The posted Runnable stores the real
        // count once the text has been laid out.
        data.setMaxLines(comment.getLineCount());
        CheckBox checkBox = helper.getView(R.id.check_zhankai);
        comment.post(new Runnable() {
            @Override
            public void run() {
                data.setMaxLines(comment.getLineCount());
                // The toggle appears only for text longer than five lines, which matches the
                // collapsed limit used at 146.
                if (comment.getLineCount() > 5) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
            }
        });
        // The listener is attached before setChecked, so restoring the saved state writes to this
        // item's data and not to the item this recycled view showed before. The box is first set the
        // other way with no listener, so that setChecked fires it.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(!data.isCheckZK());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.setCheckZK(isChecked);
                if (isChecked) {
                    checkBox.setText("收起");
                    // Expanding sets the limit to the line count stored for this post, so the full
                    // text is shown.
                    comment.setMaxLines(data.getMaxLines());
                    comment.postInvalidate();
                } else {
                    comment.setMaxLines(5);
                    comment.postInvalidate();

                    checkBox.setText("全文");
                }
            }
        });

        // This fires the listener, which restores this post's expanded or collapsed text and the
        // matching label.
        checkBox.setChecked(data.isCheckZK());

        TextView guanfangView = helper.getView(R.id.guanfang_tv);
        // Role 0 shows the badge and role 1 hides it. Any other role leaves the visibility the
        // recycled view already had.
        if (data.getRole() == 0) {
            guanfangView.setVisibility(View.VISIBLE);
        } else if (data.getRole() == 1) {
            guanfangView.setVisibility(View.GONE);
        }

        LinearLayout content_lin = helper.getView(R.id.content_lin);
        // The content block is hidden only when the text is empty and the post is not a forward. A
        // forward always shows the block because it carries the header.
        if (StringUtils.isEmpty(data.getContent()) && data.getUserId().equals(data.getOriginalUserId())) {
            content_lin.setVisibility(View.GONE);
        } else {
            content_lin.setVisibility(View.VISIBLE);
        }
        TextView follow = helper.getView(R.id.bt_follow);
        gsyVideoPlayer = helper.getView(R.id.video_item_player);
        gsyVideoPlayer.setTag("T" + data.getId());

        // Both maps are keyed by post id, so a later bind of the same post replaces the entry with
        // the view now showing it.
        MyApplication.map.put(data.getId(), gsyVideoPlayer);
        map.put(data.getId(), gsyVideoPlayer);

        ImageView imageBlur = helper.getView(R.id.blur_image_video);
        // The id is stored as a tag so the asynchronous blur result is applied only if this view
        // still shows the same post.
        imageBlur.setTag(R.id.blur_image_video, data.getId());

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.log_zhanwei).error(R.mipmap.log_zhanwei);
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Glide loads the thumbnail, the blur helper processes the bitmap, and the result goes
        // into the background image behind the player.
        Glide.with(context).load(data.getVideoThumbnail()).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                RYHUtilBlurBitmap.RYHblurBitmap(context, UtilBitmap.drawableToBitmap(resource), 5.0f, new RYHUtilBlurBitmap.RYHBlurLis() {
                    @Override
                    public void ryhBlurSuccess(Bitmap resource) {
                        // A recycled view may already show another post by the time the blur
                        // finishes. A mismatched tag therefore drops the result.
                        if (resource != null && data.getId().equals(imageBlur.getTag(R.id.blur_image_video))) {
                            // "#00000000" has zero alpha, so the overlay colour adds no tint.
                            Drawable drawable = UtilBitmap.coverColor(context, resource, Color.parseColor("#00000000"));
                            imageBlur.setImageDrawable(drawable);
                            RxFlowableBus.getInstance().post("refresh1", "8");
                            RxFlowableBus.getInstance().post("refresh2", "8");
                            RxFlowableBus.getInstance().post("refresh3", "8");
                            RxFlowableBus.getInstance().post("refresh4", "8");
                        }

                    }
                });

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // The same tag check applies to the error image, which is the log_zhanwei
                // placeholder set in the options.
                if (data.getId().equals(imageBlur.getTag(R.id.blur_image_video))) {
                    imageBlur.setImageDrawable(errorDrawable);
                }
            }
        });


        // A new ImageView is made on every bind and given to the builder as the cover, so the
        // cover never comes from another row.
        ImageView imageView = new ImageView(context);
        MyApplication.imageUtils.CoverVideoImg(data.getVideoThumbnail(), imageView);
        Log.i("bbbbbbbbbbbbbbbbbbb", 1280.0f + "====" + 1280.0f);

        // Square player sized to the screen width
        float width = MyApplication.screenWidth;
        ViewGroup.LayoutParams params = gsyVideoPlayer.getLayoutParams();
        params.width = (int) width;
        params.height = (int) width;
        gsyVideoPlayer.setLayoutParams(params);

        ViewGroup.LayoutParams paramsimage = imageBlur.getLayoutParams();
        paramsimage.width = (int) width;
        paramsimage.height = (int) width;
        imageBlur.setLayoutParams(paramsimage);
        // When this post is the one playing, the builder is skipped and the field switches to the
        // live player, so its current setup and playback stay as they are. The steps below then
        // act on that player rather than the row's own view.
        if (playing && SwitchUtil.ListVideo != null && SwitchUtil.ListVideo.getTag().equals("T" + data.getId())) {
            Log.i("mmmmmmmmmmmmmmmmmmmm", SwitchUtil.ListVideo.getTag() + "");
            gsyVideoPlayer = SwitchUtil.ListVideo;
        } else {
            Log.i("mmmmmmmmmmmmmmmmmmmm", "2");
            // The play tag and the adapter position let the GSY manager tell which list row owns
            // the current playback.
            gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setThumbImageView(imageView)
                    .setUrl(data.getVideo())
                    .setVideoTitle("")
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setPlayTag(TAG)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(false)
                    .setPlayPosition(helper.getAdapterPosition())
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // This looks up the player by the id of the item bound here,
                            // records it as the active list video, and hands it to the
                            // listener. getVideoPalyerIndexLis must have been called before any
                            // video is prepared.
                            SwitchUtil.ListVideo = (map.get(data.getId()));
                            videoPalyerListo.setVideoPaler(map.get(data.getId()));

                            playUrlIndex = data.getId();

                            playing = true;
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                        }

                        @Override
                        public void onClickStop(String url, Object... objects) {
                            super.onClickStop(url, objects);
                        }

                        @Override
                        public void onAutoComplete(String url, Object... objects) {
                            super.onAutoComplete(url, objects);
                            // When a video ends, the shared state is cleared, so the next bind of
                            // that post builds a fresh player. Any window fullscreen is also
                            // exited, and every player is released.
                            SwitchUtil.ListVideo = null;
                            playing = false;
                            GSYVideoManager.backFromWindowFull(context);
                            GSYVideoManager.releaseAllVideos();
                            playSeekIndex = 0;
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            // Sound is turned on when the video enters fullscreen.
                            GSYVideoManager.instance().setNeedMute(false);

                            //如果满屏的时候是需要加标题的
                            map.get(data.getId()).getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    }).build(gsyVideoPlayer);
            gsyVideoPlayer.getThumbImageView().setVisibility(View.VISIBLE);
            gsyVideoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
        }
        // The title and back button are hidden in the list row in both branches. The fullscreen
        // title is filled in separately by onEnterFullscreen.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能

        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, and then the player stored for this post id opens in
                // window fullscreen.
                videoPalyerListo.onclickFull(map.get(data.getId()));
                Log.i("yyyyyyyyyyyyy", map.get(data.getId()).getTag() + "===" + position);
                map.get(data.getId()).startWindowFullscreen(context, true, true);
            }
        });


        ImageView imageZan = helper.getView(R.id.iv_zan);
        if (data.isPraised()) {
            imageZan.setImageResource(R.mipmap.iv_zan);
        } else {
            imageZan.setImageResource(R.mipmap.iv_zan_false);
        }

        // If the post has no avatar, the headImage field is loaded instead.
        if (data.getHeadPortrait() != null) {
            MyApplication.imageUtils.loadCircle(data.getHeadPortrait(), helper.getView(R.id.item_icon));
        } else {
            MyApplication.imageUtils.loadCircle(headImage, helper.getView(R.id.item_icon));
        }
        // The follow button shows only for other users' posts when type is not 1. The drop-down is
        // hidden only for type 1, so for the user's own posts elsewhere it keeps the visibility it
        // already had.
        if (!Me.getId().equals(data.getUserId()) && type != 1) {
            //根据个人信息或朋友信息判断 显示关注与否
            helper.getView(R.id.bt_follow).setVisibility(View.VISIBLE);
            if (data.isFollowd()) {
                follow.setText("已关注");
            } else {
                follow.setText("+关注");
            }
            helper.getView(R.id.item_drop_down).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.bt_follow).setVisibility(View.GONE);

            if (type == 1) {
                helper.getView(R.id.item_drop_down).setVisibility(View.GONE);
            }
        }


        LinearLayout praiseuser = helper.getView(R.id.praiseruser);
        TextView praiseusercount = helper.getView(R.id.praiseUsercount);
        // The count shows every liker, but at most three avatars are added. For example, five
        // likers produce a count of 5 and avatars for indices 0 to 2.
        if (data.getPraiseUsers() != null) {
            int size = data.getPraiseUsers().size();
            praiseusercount.setText("共有" + size + "人点赞");
            if (size == 0) {
                praiseuser.setVisibility(View.GONE);
                praiseusercount.setVisibility(View.GONE);
            } else {
                praiseuser.setVisibility(View.VISIBLE);
                praiseusercount.setVisibility(View.VISIBLE);
            }
            // Views are cleared first because the row is recycled, and the old avatars would
            // otherwise add up.
            praiseuser.removeAllViews();
            for (int i = 0; i < size; i++) {
                if (i > 2) {
                    break;
                }
                ImageView imageView1 = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2Px(20), UIUtils.dip2Px(20));
                imageView1.setLayoutParams(layoutParams);
                MyApplication.imageUtils.loadCircle(data.getPraiseUsers().get(i).getHeadimg(), imageView1);
                praiseuser.addView(imageView1);
            }
        } else {
            praiseuser.setVisibility(View.GONE);
            praiseusercount.setVisibility(View.GONE);
        }
        LinearLayout commentuser = helper.getView(R.id.comment_user);
        TextView commentCount = helper.getView(R.id.comment_user_count);
        // Comments follow the same rule: the full count is shown, with at most three single-line
        // "name: comment" previews.
        if (data.getShowComoment() != null) {
            int size = data.getShowComoment().size();
            commentCount.setText("共" + size + "条评论");
            if (size == 0) {
                commentuser.setVisibility(View.GONE);
                commentCount.setVisibility(View.GONE);
            } else {
                commentuser.setVisibility(View.VISIBLE);
                commentCount.setVisibility(View.VISIBLE);
            }
            commentuser.removeAllViews();
            for (int i = 0; i < size; i++) {
                if (i > 2) {
                    break;
                }
                TextView textView = new TextView(context);
                textView.setTextColor(context.getColor(R.color.color_1C2233));
                textView.setTextSize(13);
                textView.setLines(1);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = UIUtils.dip2Px(7);
                layoutParams.rightMargin = UIUtils.dip2Px(20);
                textView.setLayoutParams(layoutParams);
                textView.setText(data.getShowComoment().get(i).getUsername() + ": " + data.getShowComoment().get(i).getComment());
                commentuser.addView(textView);
            }
        } else {
            commentuser.setVisibility(View.GONE);
            commentCount.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the screen that holds the list. onclickFull runs just before a row goes
     * fullscreen, and setVideoPaler runs when a row's video is prepared.
     */
    public interface VideoPalyerLis {
        public void onclickFull(StandardGSYVideoPlayer player);

        public void setVideoPaler(StandardGSYVideoPlayer player);
    }

    /**
     * Stores the single listener that the prepare callback and the fullscreen button call. A later
     * call replaces it.
     */
    public void getVideoPalyerIndexLis(VideoPalyerLis videoPalyerListo) {
        this.videoPalyerListo = videoPalyerListo;
    }

    /**
     * Logs the player's tag and opens that player in window fullscreen.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        Log.i("yyyyyyyyyyyyy", standardGSYVideoPlayer.getTag() + "");
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }


    public int playIndex = 0;


    /**
     * The adapter routes ONE_SINGLE_VIDEO_NEWS items to this provider, and they are inflated from
     * the layout below.
     */
    @Override
    public int viewType() {
        return BlogNewsAdapterGSYAuto.ONE_SINGLE_VIDEO_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_blog_video_gsy_auto;
    }


    /**
     * Maps a post id to the player view last bound for it. getvideoMap returns this same map, not
     * a copy.
     */
    Map<String, SampleCoverVideo> map = new HashMap<>();

    public Map<String, SampleCoverVideo> getvideoMap() {
        return map;
    }

    private String playUrlIndex;
    Map<String, Drawable> mapblur = new HashMap<>();
    String headImage;

    /**
     * The caller's entries are copied into this provider's own map, and then every row is rebound.
     */
    public void setMapblur(Map<String, Drawable> map) {
        mapblur.clear();
        mapblur.putAll(map);
        adapter.notifyDataSetChanged();
    }

    /**
     * Set to true when a video is prepared and to false when one ends, and the holder can also set
     * it. convert reads it to decide whether to reuse SwitchUtil.ListVideo.
     */
    private boolean playing = false;

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean getPlaying() {
        return playing;
    }

    /**
     * Reset to 0 when a video finishes playing.
     */
    private int playSeekIndex;

    public void setSeekIndex(int index) {
        this.playSeekIndex = index;
    }

    /**
     * Makes the original author's name in a forward header open that author's home page. The
     * intent passes the original user id and the post's follow flag.
     */
    class MyClickableSpan extends ClickableSpan {
        ListBlogEntity.DataBean data;

        public MyClickableSpan(ListBlogEntity.DataBean data) {
            this.data = data;
        }

        /**
         * super is not called, so the default link styling is not applied. The name is not
         * underlined and keeps the colour from the ForegroundColorSpan.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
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
