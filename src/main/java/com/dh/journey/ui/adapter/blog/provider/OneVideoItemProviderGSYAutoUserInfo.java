/*
 * Binds one single-video blog row. It fills the repost header, whose original-author name is a
 * clickable span, and lets long text expand or collapse. It loads a blurred cover with Glide and
 * sizes a GSY video player to a 16:9 box across the screen width, then sets the like, follow,
 * report and location controls. Players are kept in a map keyed by item id. The shared
 * SwitchUtil.ListVideo and the playing flag decide whether a rebind reuses the player that is
 * already playing. The listener set through getVideoPalyerIndexLis is called on prepare and on
 * fullscreen clicks, so it must be set before either happens.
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
import com.dh.journey.ui.adapter.blog.BlogNewsAdapterGSYAutoUserInfo;
import com.dh.journey.util.StringUtils;
import com.dh.journey.util.TimeUtils;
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

/**
 * One provider instance binds every row of the single-video view type, so per-row views are looked
 * up through the holder or the id-keyed map rather than kept in fields.
 */
public class OneVideoItemProviderGSYAutoUserInfo extends BaseItemProvider<ListBlogEntity.DataBean, BaseViewHolder> {
    List<ListBlogEntity.DataBean> data;
    Context context;


    /**
     * Reassigned on every convert, so outside convert it points at whichever row was bound last;
     * callbacks fetch their own row's player from map by id instead.
     */
    SampleCoverVideo gsyVideoPlayer;
    BlogNewsAdapterGSYAutoUserInfo adapter;


    /**
     * Receives the prepared player and fullscreen clicks; assigned only through
     * getVideoPalyerIndexLis.
     */
    VideoPalyerLis videoPalyerListo;

    public int playIndex = 0;

    /**
     * When 1, the follow button and report dropdown are hidden for every row.
     */
    int type;

    /**
     * Item id to the player view bound for it; a recycled view bound to a new item gets a new
     * entry while the old id keeps pointing at the same view.
     */
    Map<String, SampleCoverVideo> map = new HashMap<>();

    Map<String, Drawable> mapblur = new HashMap<>();

    /**
     * Play tag given to every player built here, grouping them under one tag in the GSY manager.
     */
    public final static String TAG = "TT2";

    /**
     * Set true when a video is prepared and false on completion or through setPlaying; together
     * with SwitchUtil.ListVideo it decides player reuse on rebind.
     */
    private boolean playing = false;

    /**
     * Id of the item whose video was prepared most recently.
     */
    private String playUrlIndex;

    /**
     * Fallback avatar source used when an item has no head portrait.
     */
    String headImage;

    /**
     * One builder shared by all rows; each bind sets every option again before build, so a
     * previous row's settings are overwritten.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    public OneVideoItemProviderGSYAutoUserInfo(Context context, int type, BlogNewsAdapterGSYAutoUserInfo adapter, List<ListBlogEntity.DataBean> data) {
        this.context = context;
        this.type = type;
        this.adapter = adapter;
        this.data = data;
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    @Override
    public int viewType() {
        return BlogNewsAdapterGSYAutoUserInfo.ONE_SINGLE_VIDEO_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_blog_video_gsy_auto;
    }

    /**
     * Runs on each bind, including recycled views, so most visibility settings are written in both
     * directions to clear what the previous item left behind.
     */
    @Override
    public void convert(final BaseViewHolder helper, final ListBlogEntity.DataBean dataBean, final int position) {
        if (dataBean == null) return;
        //转发，有原作者，点击前往原作者页面
        final TextView tv = helper.getView(R.id.zhuanfa_head);
        // A repost has a different author than the original and a non-empty original name. The
        // prefix "转发自：" is four characters, so with a three-character name the colour and click
        // spans cover indices 4 to 7.
        if (!dataBean.getUserId().equals(dataBean.getOriginalUserId()) && !StringUtils.isEmpty(dataBean.getOriginalUserName())) {
            String s;
            if (StringUtils.isEmpty(dataBean.getContent())) {
                s = "转发自：" + dataBean.getOriginalUserName();
            } else {
                s = "转发自：" + dataBean.getOriginalUserName() + "//" + dataBean.getContent();
            }
            SpannableString span = new SpannableString(s);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), 4, dataBean.getOriginalUserName().length() + 4
                    , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new MyClickableSpan(dataBean), 4, dataBean.getOriginalUserName().length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is required for the ClickableSpan to receive taps.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setHighlightColor(Color.parseColor("#36969696"));
            tv.setText(span);
            //原作者被删除了
        } else if (dataBean.getOriginalUserId().equals("0")) {
            SpannableString accDelss = new SpannableString("转发内容已被原作者删除...");
            accDelss.setSpan(new ForegroundColorSpan(Color.parseColor("#CDCDCD")), 0, accDelss.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            accDelss.setSpan(new BackgroundColorSpan(Color.parseColor("#F5F5F5")), 0, accDelss.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(accDelss);
        } else {
            tv.setText(dataBean.getContent());
        }


        //发布的内容
        helper.setText(R.id.item_name, dataBean.getUserName())//姓名
                .setText(R.id.item_time, TimeUtils.getShortTime(dataBean.getCreateTime()))//发布时间
                .setText(R.id.address, dataBean.getLocationName())
                .addOnClickListener(R.id.item_icon)//头像
                .addOnClickListener(R.id.iv_message)//聊天消息
                .addOnClickListener(R.id.bt_follow)//关注
                .addOnClickListener(R.id.item_drop_down)//举报
                .addOnClickListener(R.id.iv_zan)//点赞
                .addOnClickListener(R.id.zhuanfa_head)//点击转发
                .addOnLongClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.iv_transfer);


        /*******************************全文展开*********************************/
        dataBean.setMaxLines(tv.getLineCount());
        final CheckBox checkBox = helper.getView(R.id.check_zhankai);
        // Line count is only reliable after layout, so it is read in a posted runnable; the expand
        // checkbox appears only when the text exceeds 5 lines.
        tv.post(new Runnable() {
            @Override
            public void run() {
                dataBean.setMaxLines(tv.getLineCount());
                if (tv.getLineCount() > 5) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
            }
        });
        // Checked expands to the full line count stored on the bean; unchecked collapses back to 5
        // lines, and the flag is saved so a rebind restores the state.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataBean.setCheckZK(isChecked);
                if (isChecked) {
                    checkBox.setText("收起");
                    tv.setMaxLines(dataBean.getMaxLines());
                    tv.postInvalidate();
                } else {
                    tv.setMaxLines(5);
                    tv.postInvalidate();
                    checkBox.setText("全文");
                }
            }
        });


        boolean checkZK = dataBean.isCheckZK();
        // Setting the opposite value first forces onCheckedChanged to fire even when the recycled
        // checkbox already holds checkZK, so maxLines and the label are always applied.
        checkBox.setChecked(!checkZK);
        checkBox.setChecked(checkZK);


        //是否官方
        TextView guanfangTv = helper.getView(R.id.guanfang_tv);
        // Role 0 shows the official badge and role 1 hides it; any other role leaves the
        // visibility from the previous binding.
        if (dataBean.getRole() == 0) {
            guanfangTv.setVisibility(View.VISIBLE);
        } else if (dataBean.getRole() == 1) {
            guanfangTv.setVisibility(View.GONE);
        }
        //内容为空且不是转发时隐藏内容区域
        final LinearLayout cotentLayout = helper.getView(R.id.content_lin);
        // The content area is hidden only for an empty post that is not a repost; a repost keeps
        // it for the header text.
        if (StringUtils.isEmpty(dataBean.getContent()) && dataBean.getUserId().equals(dataBean.getOriginalUserId())) {
            cotentLayout.setVisibility(View.GONE);
        } else {
            cotentLayout.setVisibility(View.VISIBLE);
        }


        final TextView followTv = helper.getView(R.id.bt_follow);
        final ImageView iconAddress = helper.getView(R.id.icon_address);
        final TextView addressTv = helper.getView(R.id.address);

        //视频显示
        gsyVideoPlayer = helper.getView(R.id.video_item_player);

        // The "T" + id tag is what the reuse check compares against SwitchUtil.ListVideo.
        gsyVideoPlayer.setTag("T" + dataBean.getId());
        map.put(dataBean.getId(), gsyVideoPlayer);

        final ImageView imageBlurVideo = helper.getView(R.id.blur_image_video);
        // The id is stored under the view's own key so the asynchronous loads below can tell
        // whether this view still shows the same item.
        imageBlurVideo.setTag(R.id.blur_image_video, dataBean.getId());

        final RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.log_zhanwei).error(R.mipmap.log_zhanwei);
        // RESOURCE caches the decoded and transformed image rather than the source data.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        //加载封面图，高斯模糊后设置进imageview
        Glide.with(context)
                .load(dataBean.getVideoThumbnail())
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The loaded cover is turned into a bitmap and blurred with radius 5; the
                        // result arrives in the callback.
                        RYHUtilBlurBitmap.RYHblurBitmap(context, UtilBitmap.drawableToBitmap(resource), 5, new RYHUtilBlurBitmap.RYHBlurLis() {
                            @Override
                            public void ryhBlurSuccess(Bitmap bitmap) {
                                // Drops the result if the view was recycled to another item
                                // meanwhile, then signals four refresh channels with the value
                                // "8".
                                if (bitmap != null && dataBean.getId().equals(imageBlurVideo.getTag(R.id.blur_image_video))) {
                                    // The cover colour is fully transparent, so the bitmap is only
                                    // wrapped as a drawable.
                                    Drawable drawable = UtilBitmap.coverColor(context, bitmap, Color.parseColor("#00000000"));
                                    imageBlurVideo.setImageDrawable(drawable);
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
                        // The same stale-view check applies to the error drawable.
                        if (dataBean.getId().equals(imageBlurVideo.getTag(R.id.blur_image_video))) {
                            imageBlurVideo.setImageDrawable(errorDrawable);
                        }
                    }
                });


        // A detached ImageView holding the thumbnail, handed to the player as its cover.
        final ImageView imageView = new ImageView(context);
        MyApplication.imageUtils.CoverVideoImg(dataBean.getVideoThumbnail(), imageView);
        // A fixed 1280x720 ratio is used instead of the real thumbnail size. With a 1080 px screen
        // and dp2px(30) = 90, the width is 990 and the height 720/1280 × 990 = 556.875, truncated
        // to 556.
        float imageWidth = 1280;
        float imageHeight = 720;
        Log.i("bbbbbbbbbbbbbbbbbbb", imageWidth + "====" + imageHeight);
        float targetWidth = MyApplication.screenWidth - MyApplication.dp2px(30);
        float targetHeight = (imageHeight / imageWidth) * targetWidth;
        ViewGroup.LayoutParams layoutParams = gsyVideoPlayer.getLayoutParams();
        layoutParams.width = (int) targetWidth;
        layoutParams.height = (int) targetHeight;
        gsyVideoPlayer.setLayoutParams(layoutParams);

        // The blur image gets the same size as the player so the two overlap exactly.
        ViewGroup.LayoutParams layoutParams1 = imageBlurVideo.getLayoutParams();
        layoutParams1.width = (int) targetWidth;
        layoutParams1.height = (int) targetHeight;
        imageBlurVideo.setLayoutParams(layoutParams1);

        // While playing, the row whose tag matches the recorded player keeps that instance and
        // skips the builder, so playback is not reset by the rebind.
        if (playing && SwitchUtil.ListVideo != null && SwitchUtil.ListVideo.getTag().equals("T" + dataBean.getId())) {
            Log.i("mmmmmmmmmmmmmmmmmmmm", SwitchUtil.ListVideo.getTag() + "");
            gsyVideoPlayer = SwitchUtil.ListVideo;
        } else {
            Log.i("mmmmmmmmmmmmmmmmmmmm", "2");
            // Resets UI state left on a recycled player before it is configured for this item.
            gsyVideoPlayer.initUIState();
            //边缓存边播放
            gsyVideoOptionBuilder.setIsTouchWiget(false)
                    .setThumbImageView(imageView)
                    .setUrl(dataBean.getVideo())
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
                            // Records this row's player as current, passes it to the listener and
                            // marks playback started.
                            SwitchUtil.ListVideo = map.get(dataBean.getId());//记录当前播放视频
                            videoPalyerListo.setVideoPaler(map.get(dataBean.getId()));
                            playUrlIndex = dataBean.getId();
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

                        //视频播放完成
                        @Override
                        public void onAutoComplete(String url, Object... objects) {
                            // On natural completion it clears the shared state, leaves window
                            // fullscreen, releases every player and resets the stored seek
                            // position.
                            super.onAutoComplete(url, objects);
                            SwitchUtil.ListVideo = null;
                            playing = false;
                            GSYVideoManager.backFromWindowFull(context);
                            GSYVideoManager.releaseAllVideos();
                            playSeekIndex = 0;
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            // Sound is turned on in fullscreen, and the first callback argument
                            // becomes the fullscreen title.
                            GSYVideoManager.instance().setNeedMute(false);//全屏不静音
                            map.get(dataBean.getId()).getCurrentPlayer().getTitleTextView().setText((String) objects[0]);//全屏后设置标题
                        }
                    }).build(gsyVideoPlayer);

            // The cover is made visible so a newly built player shows the thumbnail until playback
            // starts.
            gsyVideoPlayer.getThumbImageView().setVisibility(View.VISIBLE);
            gsyVideoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
        }

        //隐藏title
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);

        //隐藏返回键
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPalyerListo.onclickFull(map.get(dataBean.getId()));
                Log.i("yyyyyyyyyyyyy", map.get(dataBean.getId()).getTag() + "===" + position);
                map.get(dataBean.getId()).startWindowFullscreen(context, true, true);
            }
        });


        //没有地址时隐藏地址
        if (StringUtils.isEmpty(dataBean.getLocationName())) {
            iconAddress.setVisibility(View.GONE);
            addressTv.setVisibility(View.GONE);
        } else {
            iconAddress.setVisibility(View.VISIBLE);
            addressTv.setVisibility(View.VISIBLE);
        }

        final ImageView zanView = helper.getView(R.id.iv_zan);
        // The like icon reflects the praised flag in both states so recycled rows do not keep the
        // old icon.
        if (dataBean.isPraised()) {//如果为已点赞
            zanView.setImageResource(R.mipmap.iv_zan);
        } else {//如果为未点赞
            zanView.setImageResource(R.mipmap.iv_zan_false);

        }

        // With no head portrait, the avatar falls back to headImage.
        if (dataBean.getHeadPortrait() != null) {
            MyApplication.imageUtils.loadCircle(dataBean.getHeadPortrait(),
                    (ImageView) helper.getView(R.id.item_icon));
        } else {
            MyApplication.imageUtils.loadCircle(headImage, (ImageView) helper.getView(R.id.item_icon));
        }

        // Follow and report appear only on other users' posts when type is not 1. For an own post
        // with type other than 1, the dropdown keeps its previous visibility.
        if (!Me.getId().equals(dataBean.getUserId()) && !(type == 1)) {
            helper.getView(R.id.bt_follow).setVisibility(View.VISIBLE);
            if (dataBean.isFollowd()) {
                followTv.setText("已关注");
            } else {
                followTv.setText("关注");
            }
            helper.getView(R.id.item_drop_down).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.bt_follow).setVisibility(View.GONE);
            if (type == 1) {
                helper.getView(R.id.item_drop_down).setVisibility(View.GONE);
            }
        }


    }

    /**
     * 获取监听
     */
    public interface VideoPalyerLis {
        /**
         * 点击全屏
         */
        void onclickFull(StandardGSYVideoPlayer gsyVideoPlayer);

        /**
         * 设置当前播放器
         */
        void setVideoPaler(StandardGSYVideoPlayer gsyVideoPlayer);

    }

    /**
     * 设置接口实例
     */
    public void getVideoPalyerIndexLis(VideoPalyerLis playIndexLis) {
        // Replaces any earlier listener; the same instance serves every row.
        this.videoPalyerListo = playIndexLis;
    }

    /**
     * 在播放时点击全屏实现
     */

    private void resolveFullBtn(final StandardGSYVideoPlayer gsyVideoPlayer) {
        Log.i("yyyyyyyyyyyyy", gsyVideoPlayer.getTag() + "");
        gsyVideoPlayer.startWindowFullscreen(context, true, true);
    }

    /**
     * 获取视频播放所有实例
     */
    public Map<String, SampleCoverVideo> getvideoMap() {
        // Returns the field itself, so callers see and change the live id-to-player map.
        return map;
    }

    /**
     * 时时更新高斯模糊图片
     */
    public void setMapblur(Map<String, Drawable> mapblur) {
        // Clearing before putAll makes the field mirror the given map exactly;
        // notifyDataSetChanged then rebinds every row.
        this.mapblur.clear();
        this.mapblur.putAll(mapblur);
        adapter.notifyDataSetChanged();
    }

    /**
     * 修改播放状态
     */
    public void setPlaying(boolean playing) {
        // Changes the reuse decision made on the next bind of the playing row.
        this.playing = playing;
    }

    /**
     * 获取播放状态
     */
    public boolean getPlaying() {
        return playing;
    }

    /**
     * Set through setSeekIndex and reset to 0 when a video completes.
     */
    private int playSeekIndex;

    /**
     * 设置播放进度
     */
    public void setSeekIndex(int i) {
        // Stores the given position as-is.
        this.playSeekIndex = i;
    }


    /**
     * Link span for the original author's name in a repost header.
     */
    class MyClickableSpan extends ClickableSpan {
        ListBlogEntity.DataBean data;

        public MyClickableSpan(ListBlogEntity.DataBean dataBean) {
            this.data = dataBean;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the colour span's look without the default underline.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens the original author's personal page, passing that user's id and the row's
            // follow flag.
            Intent intent = new Intent(context, PersonalHomePagerActivity.class);
            intent.putExtra("userId", data.getOriginalUserId());
            intent.putExtra("isAllowed", data.isFollowd());
            context.startActivity(intent);
        }
    }
}
