/*
 * Binds one video blog entry to a list row: it builds the header text (with a tappable repost
 * link), the counters, expand and collapse for long text, a blurred thumbnail backdrop and a
 * square GSY video player. The adapter calls convert for each row it shows, and each call stores
 * the row's player in map under the entry id. Player callbacks update shared state: playing,
 * playUrlIndex, playSeekIndex and SwitchUtil.ListVideo. Later convert calls read that state to
 * keep a playing view instead of rebuilding it. The callbacks and the full-screen button call
 * videoPalyerListo directly, so getVideoPalyerIndexLis has to be called before any video is
 * prepared or full screen is tapped.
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
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.ui.activity.blog.PersonalHomePagerActivity;
import com.dh.journey.ui.adapter.blog.PersonalAdapter;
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

public class PersonalVideoProvider extends BaseItemProvider<ListBlogEntity.DataBean, BaseViewHolder> {
    /**
     * Play tag given to every row's player through setPlayTag.
     */
    public static final String TAG = "TT2";
    public int playIndex = 0;
    Context context;
    int type;
    PersonalAdapter adapter;
    List<ListBlogEntity.DataBean> data;
    SampleCoverVideo gsyVideoPlayer;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    String headImage;
    /**
     * Set by getVideoPalyerIndexLis; told when a video is prepared and when full screen is tapped.
     */
    OneVideoItemProviderGSYAutoUserInfo.VideoPalyerLis videoPalyerListo;
    /**
     * Set by setSeekIndex and put back to 0 when a video finishes.
     */
    private int playSeekIndex;
    /**
     * Id of the entry whose video was last prepared.
     */
    private String playUrlIndex;
    /**
     * Becomes true in onPrepared and false on completion or through setPlaying; convert checks it
     * to decide whether to reuse SwitchUtil.ListVideo.
     */
    private boolean playing = false;
    /**
     * Entry id to the player view last bound for that id; a recycled view can also stay listed
     * under an earlier id.
     */
    Map<String, SampleCoverVideo> map = new HashMap<>();
    /**
     * Replaced as a whole by setMapblur.
     */
    Map<String, Drawable> mapblur = new HashMap<>();

    public PersonalVideoProvider(Context context, int type, PersonalAdapter adapter, List<ListBlogEntity.DataBean> data) {
        this.context = context;
        this.type = type;
        this.adapter = adapter;
        this.data = data;
        // One builder serves every row; the rebuild branch in convert sets all of its options
        // again before each build.
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    @Override
    public void convert(final BaseViewHolder helper, final ListBlogEntity.DataBean dataBean, final int position) {
        // A null entry leaves the recycled row showing whatever it held before.
        if (dataBean == null) return;
        final TextView headTv = helper.getView(R.id.zhuanfa_head);
        // Repost case: the author differs from the original author and an original name exists.
        // For name "Ann" and content "hi" the text is "转发自：Ann//hi", and the 4-character prefix
        // puts the link span at 4..7.
        if (!dataBean.getUserId().equals(dataBean.getOriginalUserId()) && !StringUtils.isEmpty(dataBean.getOriginalUserName())) {
            String string;
            if (StringUtils.isEmpty(dataBean.getContent())) {
                string = "转发自：" + dataBean.getOriginalUserName();
            } else {
                string = "转发自：" + dataBean.getOriginalUserName() + "//" + dataBean.getContent();
            }
            SpannableString style = new SpannableString(string);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), 4, dataBean.getOriginalUserName().length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new MyClickableSpan(dataBean), 4, dataBean.getOriginalUserName().length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            headTv.setMovementMethod(LinkMovementMethod.getInstance());
            headTv.setHighlightColor(Color.parseColor("#36969696"));
            headTv.setText(style);
        } else {
            // Outside the repost case, an originalUserId of "0" shows a grey notice on a light
            // background instead of the content.
            if (dataBean.getOriginalUserId().equals("0")) {
                SpannableString string = new SpannableString("转发内容已被原作者删除...");
                string.setSpan(new ForegroundColorSpan(Color.parseColor("#CDCDCD")), 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                string.setSpan(new BackgroundColorSpan(Color.parseColor("#F5F5F5")), 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                headTv.setText(string);
            } else {
                headTv.setText(dataBean.getContent());
            }
        }

        String createTime = TimeUtils.getShortTime(dataBean.getCreateTime());
        helper.setText(R.id.time, createTime)
                .setText(R.id.name, "" + dataBean.getUserName())
                .setText(R.id.zan_count, "" + dataBean.getPraiseCount())
                .setText(R.id.pinglun_num, "" + dataBean.getCommentCount())
                .setText(R.id.zhuanfa_num, "" + dataBean.getForwardCount())
                .addOnClickListener(R.id.item_icon)
                .addOnClickListener(R.id.iv_message)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.zan_count)
                .addOnClickListener(R.id.zhuanfa_head)
                .addOnLongClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.iv_transfer);
        // Before layout the line count may be 0 or left over from a recycled view; the posted
        // runnable measures it again.
        dataBean.setMaxLines(headTv.getLineCount());
        final CheckBox zhankaiCheck = helper.getView(R.id.check_zhankai);
        // Runs after layout, when maxLines is still Integer.MAX_VALUE (set below), so it counts
        // the full text. It then shows the toggle only above 5 lines and clamps to 5 unless
        // expanded.
        headTv.post(new Runnable() {
            @Override
            public void run() {
                dataBean.setMaxLines(headTv.getLineCount());
                if (headTv.getLineCount() > 5) {
                    zhankaiCheck.setVisibility(View.VISIBLE);
                } else {
                    zhankaiCheck.setVisibility(View.GONE);
                }
                if (!zhankaiCheck.isChecked()) {
                    headTv.setMaxLines(5);
                }
            }
        });
        // Replaced before setChecked below, so restoring the saved state applies max lines and the
        // label to this entry, not to the one the recycled view showed before.
        zhankaiCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataBean.setCheckZK(isChecked);
                if (isChecked) {
                    zhankaiCheck.setText("收起");
                    headTv.setMaxLines(dataBean.getMaxLines());
                    headTv.postInvalidate();
                } else {
                    headTv.setMaxLines(5);
                    headTv.postInvalidate();
                    zhankaiCheck.setText("全文");
                }
            }
        });
        zhankaiCheck.setChecked(dataBean.isCheckZK());
        // Left unclamped so that the posted measurement sees every line.
        headTv.setMaxLines(Integer.MAX_VALUE);

        LinearLayout contentLin = helper.getView(R.id.content_lin);
        // Hides the text block when there is no text and the entry is not a repost.
        if (StringUtils.isEmpty(dataBean.getContent()) && dataBean.getUserId().equals(dataBean.getOriginalUserId())) {//无文字并且不是转发别人的
            contentLin.setVisibility(View.GONE);
        } else {
            contentLin.setVisibility(View.VISIBLE);
        }
        final TextView followView = helper.getView(R.id.bt_follow);

        ImageView headView = helper.getView(R.id.image_head);
        MyApplication.imageUtils.loadCircle(dataBean.getHeadPortrait(), headView);


        /**
         * 视屏处理
         */
        gsyVideoPlayer = helper.getView(R.id.video_item_player);
        // The "T" prefix plus the id is compared with SwitchUtil.ListVideo's tag to find the row
        // that is playing.
        gsyVideoPlayer.setTag("T" + dataBean.getId());

        map.put(dataBean.getId(), gsyVideoPlayer);//把每个视频控件装进map集合中
        /**
         * 获取模糊背景控件
         */
        final ImageView imageBlur = helper.getView(R.id.blur_image_video);
        // Async image callbacks check this tag so that a view recycled for another entry is not
        // overwritten.
        imageBlur.setTag(dataBean.getId());

        /**
         * 毛玻璃
         */
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.log_zhanwei)//图片加载出来前，显示的图片
                .error(R.mipmap.log_zhanwei);//图片加载失败后，显示的图片
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // Loads the thumbnail, blurs it with radius 5 and sets the result only if the view is
        // still bound to this entry.
        Glide.with(context).load(dataBean.getVideoThumbnail())
                .apply(requestOptions)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        RYHUtilBlurBitmap.RYHblurBitmap(context, UtilBitmap.drawableToBitmap(resource), 5, new RYHUtilBlurBitmap.RYHBlurLis() {
                            @Override
                            public void ryhBlurSuccess(Bitmap bitmap) {
                                if (bitmap != null && dataBean.getId().equals(imageBlur.getTag())) {

                                    Drawable coverDrawable = UtilBitmap.coverColor(context, bitmap, Color.parseColor("#00000000"));

                                    imageBlur.setImageDrawable(coverDrawable);
                                    // After each backdrop is set, the same value is posted on four
                                    // bus channels.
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
                        // On failure the error drawable (the placeholder set above) is shown if
                        // the view still belongs to this entry.
                        if (dataBean.getId().equals(imageBlur.getTag())) {
                            imageBlur.setImageDrawable(errorDrawable);
                        }
                    }
                });


        //增加封面
        ImageView picture = new ImageView(context);
        MyApplication.imageUtils.CoverVideoImg(dataBean.getVideoThumbnail(), picture);
        Log.i("bbbbbbbbbbbbbbbbbbb", 1280.0F + "====" + 1280.0F);

        // Player and backdrop are square at screen width; on a 1080-pixel screen both become
        // 1080x1080.
        float width = MyApplication.screenWidth;
        float height = width;
        /**
         * 控制视屏大小
         */
        ViewGroup.LayoutParams linearParams = gsyVideoPlayer.getLayoutParams();
        linearParams.width = (int) width;
        linearParams.height = (int) height;
        gsyVideoPlayer.setLayoutParams(linearParams);

        ViewGroup.LayoutParams blurParams = imageBlur.getLayoutParams();
        blurParams.width = (int) width;
        blurParams.height = (int) height;
        imageBlur.setLayoutParams(blurParams);

        //判断当前是否播放
        if (playing && SwitchUtil.ListVideo != null && SwitchUtil.ListVideo.getTag().equals("T" + dataBean.getId())) {
            Log.i("mmmmmmmmmmmmmmmmmmmm", "" + SwitchUtil.ListVideo.getTag());
            gsyVideoPlayer = SwitchUtil.ListVideo;//当前播放的
        } else {
            Log.i("mmmmmmmmmmmmmmmmmmmm", "2");
            // Otherwise the row's UI is reset and every option is applied again before build.
            gsyVideoPlayer.initUIState();
            gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setThumbImageView(picture)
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
                            // Records this entry's player as the current one and passes it to the
                            // listener.
                            SwitchUtil.ListVideo = map.get(dataBean.getId());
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

                        //播放完成
                        @Override
                        public void onAutoComplete(String url, Object... objects) {
                            super.onAutoComplete(url, objects);
                            // On completion the code clears the current player, leaves window full
                            // screen, releases all players and resets the seek index, so the next
                            // bind rebuilds this row.
                            SwitchUtil.ListVideo = null;
                            playing = false;
                            GSYVideoManager.backFromWindowFull(context);
                            GSYVideoManager.releaseAllVideos();
                            playSeekIndex = 0;
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            //进入全屏时取消静音
                            GSYVideoManager.instance().setNeedMute(false);
                            map.get(dataBean.getId()).getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    }).build(gsyVideoPlayer);
            //显示封面
            gsyVideoPlayer.getThumbImageView().setVisibility(View.VISIBLE);
            gsyVideoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);

            if (playing) {

            } else {

            }

        }

        //标题隐藏
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        //返回键隐藏
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        // The gsyVideoPlayer field is overwritten by later convert calls, so the click listener
        // captures this binding's player in a final local.
        final SampleCoverVideo clickedPlayer = gsyVideoPlayer;
        // Tells the listener first, then opens window full screen on the player that map holds for
        // this id.
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPalyerListo.onclickFull(clickedPlayer);
                Log.i("yyyyyyyyyyyyy", map.get(dataBean.getId()).getTag() + "===" + position);
                map.get(dataBean.getId()).startWindowFullscreen(context, true, true);
            }
        });

        //判断是否点赞
        ImageView iv_zan = helper.getView(R.id.iv_zan);
        // The praise icon follows the entry's praised flag.
        if (dataBean.isPraised()) {
            iv_zan.setImageResource(R.mipmap.iv_zan);
        } else {
            iv_zan.setImageResource(R.mipmap.iv_zan_false);
        }
    }

    /**
     * Stores the listener that the player callbacks and the full-screen click call.
     */
    public void getVideoPalyerIndexLis(OneVideoItemProviderGSYAutoUserInfo.VideoPalyerLis videoPalyerLis) {
        videoPalyerListo = videoPalyerLis;

    }

    /**
     * Opens the given player in window full screen inside this provider's context.
     */
    private void resolveFullBtn(StandardGSYVideoPlayer standardGSYVideoPlayer) {
        Log.i("yyyyyyyyyyyyy", "" + standardGSYVideoPlayer.getTag());
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);

    }

    /**
     * Returns the live map itself, so callers see later convert updates.
     */
    public Map<String, SampleCoverVideo> getvideoMap() {
        return map;
    }

    /**
     * Copies the given entries into the provider's own map, then makes the adapter rebind every
     * row.
     */
    public void setMapblur(Map<String, Drawable> blur) {
        this.mapblur.clear();
        this.mapblur.putAll(blur);
        adapter.notifyDataSetChanged();
    }

    /**
     * Setting false makes the next bind of the playing entry rebuild its player instead of reusing
     * SwitchUtil.ListVideo.
     */
    public void setPlaying(boolean bool) {
        playing = bool;
    }

    public boolean getPlaying() {
        return playing;
    }

    public void setSeekIndex(int index) {
        this.playSeekIndex = index;
    }

    /**
     * Row layout inflated for entries of this view type.
     */
    @Override
    public int layout() {
        return R.layout.item_personal_video;
    }

    /**
     * Must match the type the adapter assigns to single-video entries so those rows are routed
     * here.
     */
    @Override
    public int viewType() {
        return PersonalAdapter.ONE_SINGLE_VIDEO_NEWS;
    }

    /**
     * Callbacks for the current player: one when a video is prepared, one when full screen is
     * tapped.
     */
    public interface VideoPalyerLis {
        void setVideoPaler(StandardGSYVideoPlayer sgvp);

        void onclickFull(StandardGSYVideoPlayer peakGSYVidepPlayer);
    }

    /**
     * Link span on the original author's name; tapping it opens that user's home page.
     */
    class MyClickableSpan extends ClickableSpan {

        ListBlogEntity.DataBean data;

        public MyClickableSpan(ListBlogEntity.DataBean dataBean) {
            this.data = dataBean;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the underline is removed; the link colour comes from the ForegroundColorSpan.
            ds.setUnderlineText(false); //去掉下划线
        }

        @Override
        public void onClick(View widget) {
            // Passes the original author's id and the entry's follow flag to the home page
            // activity.
            Intent intent = new Intent(context, PersonalHomePagerActivity.class);
            intent.putExtra("userId",data.getOriginalUserId());
            intent.putExtra("isAllowed",data.isFollowd());
            context.startActivity(intent);
        }
    }
}
