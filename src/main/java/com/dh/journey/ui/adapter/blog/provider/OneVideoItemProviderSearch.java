/*
 * Binds one video post in search results: it builds a repost header with a clickable
 * original-author name, a five-line expand/collapse toggle, a blurred cover loaded with Glide, and
 * a list video player sized to a 16:9 box. Each bound player is stored in map by item id, and
 * player callbacks look players up there because the gsyVideoPlayer field is overwritten on every
 * bind. The onPrepared and onAutoComplete callbacks update SwitchUtil.ListVideo and the playing
 * flag, which later convert calls read to decide whether to reuse or rebuild a player.
 * getVideoPalyerIndexLis must be called before any video prepares or a full-screen button is
 * tapped, because both paths call videoPalyerListo.
 */
package com.dh.journey.ui.adapter.blog.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dh.journey.ui.adapter.blog.SearchNewsAdapter;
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

public class OneVideoItemProviderSearch extends BaseItemProvider<ListBlogEntity.DataBean, BaseViewHolder>{
    /**
     * Holds the player of the most recently bound row; it is reassigned on every convert, so
     * callbacks go through map to reach the player for their own item.
     */
    SampleCoverVideo gsyVideoPlayer;
    Context context;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    SearchNewsAdapter adapter;
    List<ListBlogEntity.DataBean> data;
    public  int playIndex = 0 ;
    public static final String TAG = "TT2";
    String headImage;
    int type;
    /**
     * Maps item id to the player view last bound for it; entries are only added or replaced here,
     * and getvideoMap exposes this same instance.
     */
    Map<String,SampleCoverVideo> map = new HashMap<>();
    Map<String, Drawable> mapblur = new HashMap<>();
    OneVideoItemProviderGSYAuto.VideoPalyerLis videoPalyerListo;
    /**
     * Set true in onPrepared and false in onAutoComplete or by setPlaying; together with the tag
     * of SwitchUtil.ListVideo it decides whether convert keeps a running player.
     */
    private boolean playing = false;
    /**
     * Stores the item id, not the video URL, of the last video that finished preparing.
     */
    private String playUrlIndex;
    private int playSeekIndex;
    /**
     * A single option builder is shared by all rows, so each build call applies the options set by
     * the latest convert.
     */
    public OneVideoItemProviderSearch(Context context, int type , SearchNewsAdapter adapter, List<ListBlogEntity.DataBean> data) {
        this.context = context;
        this.type = type;
        this.adapter = adapter;
        this.data = data;
        this.gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    @Override
    public void convert(final BaseViewHolder helper, final ListBlogEntity.DataBean item, final int position) {
        // A null item returns early and leaves the holder showing whatever it was last bound to.
        if (item == null) {
            return;
        }

        final TextView mHead_Tv = helper.getView(R.id.zhuanfa_head);
        // A post counts as a repost only when its author id differs from the original author id
        // and an original author name is present; getUserId must be non-null here.
        if (!item.getUserId().equals(item.getOriginalUserId()) && !StringUtils.isEmpty(item.getOriginalUserName())) {
            //转发内容，原作者名可点击
            final String text;
            if (StringUtils.isEmpty(item.getContent())) {
                text = "转发自：" + item.getOriginalUserName();
            } else {
                text = "转发自：" + item.getOriginalUserName() + "//" + item.getContent();
            }
            SpannableString spannableString = new SpannableString(text);
            // The span starts at 4 because the prefix before the name is four characters; for the
            // name "Bob" both spans cover indexes 4 to 7, so only the name is colored and
            // clickable.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), 4, item.getOriginalUserName().length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new MyClickableSpan(item), 4, item.getOriginalUserName().length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for the TextView to route touches to the ClickableSpan.
            mHead_Tv.setMovementMethod(LinkMovementMethod.getInstance());
            mHead_Tv.setHighlightColor(Color.parseColor("#36969696"));
            mHead_Tv.setText(spannableString);
        } else if (item.getOriginalUserId().equals("0")){
            SpannableString spannableString = new SpannableString("转发内容已被原作者删除...");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#CDCDCD")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#F5F5F5")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mHead_Tv.setText(spannableString);
        } else {
            mHead_Tv.setText(item.getContent());
        }
        // The listeners are attached through the holder, so clicks reach the adapter's child click
        // handlers; iv_zan gets both a click and a long-click listener.
        helper.setText(R.id.item_name, item.getUserName())
                .setText(R.id.item_time, TimeUtils.getShortTime(item.getCreateTime()))
                .setText(R.id.address, item.getLocationName())
                .addOnClickListener(R.id.item_icon)
                .addOnClickListener(R.id.iv_message)
                .addOnClickListener(R.id.bt_follow)
                .addOnClickListener(R.id.item_drop_down)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.zhuanfa_head)
                .addOnLongClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.iv_transfer)
                .addOnClickListener(R.id.blog_like_pl);
        //全文不全文
        item.setMaxLines(mHead_Tv.getLineCount());
        final CheckBox checkBox = helper.getView(R.id.check_zhankai);
        // Posted so it runs after layout, when getLineCount reflects the wrapped text; the count
        // is saved as the item's expanded line limit, and the toggle appears only above five
        // lines.
        mHead_Tv.post(new Runnable() {
            @Override
            public void run() {
                item.setMaxLines(mHead_Tv.getLineCount());
                if (mHead_Tv.getLineCount() > 5) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the listener first stops the reset of a recycled checkbox from firing the
        // previous item's listener.
        checkBox.setOnCheckedChangeListener(null);
        // Setting the opposite state silently and then the stored state with the listener attached
        // guarantees one real change, so the listener always applies the matching line limit and
        // label; for isCheckZK false, the box goes to true, then back to false, and the text is
        // limited to five lines.
        checkBox.setChecked(!item.isCheckZK());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is stored on the item so a later rebind of the same post restores it.
                item.setCheckZK(isChecked);
                if (isChecked) {
                    checkBox.setText("收起");
                    mHead_Tv.setMaxLines(item.getMaxLines());
                    mHead_Tv.postInvalidate();
                } else {
                    mHead_Tv.setMaxLines(5);
                    mHead_Tv.postInvalidate();
                    checkBox.setText("全文");
                }
            }
        });
        checkBox.setChecked(item.isCheckZK());

        TextView guanfang_tv = helper.getView(R.id.guanfang_tv);//官方发布
        // Role 0 shows the official label and role 1 hides it; any other role keeps the visibility
        // the recycled view already had.
        if(item.getRole()==0){
            guanfang_tv.setVisibility(View.VISIBLE);
        }else if(item.getRole()==1) {
            guanfang_tv.setVisibility(View.GONE);
        }
        LinearLayout content_lin = helper.getView(R.id.content_lin);
        // The content block is hidden only for the author's own posts with empty content; reposts
        // keep it because the header carries the repost line.
        if (StringUtils.isEmpty(item.getContent())&&item.getUserId().equals(item.getOriginalUserId())){
            content_lin.setVisibility(View.GONE);
        }else {
            content_lin.setVisibility(View.VISIBLE);
        }
        TextView bt_follow = helper.getView(R.id.bt_follow);//关注按钮
        ImageView icon_address = helper.getView(R.id.icon_address);//位置定位图标
        TextView address = helper.getView(R.id.address);//位置名称
        gsyVideoPlayer = helper.getView(R.id.video_item_player);
        // The "T" + id tag is what the reuse check below compares against SwitchUtil.ListVideo to
        // recognise the same post.
        gsyVideoPlayer.setTag("T" +  item.getId());
        map.put(item.getId(),gsyVideoPlayer);
        ImageView mCoverImage = helper.getView(R.id.blur_image_video);
        // The cover is tagged with the item id so the asynchronous callbacks write only if this
        // view still shows the same item.
        mCoverImage.setTag(R.id.blur_image_video, item.getId());
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.log_zhanwei)
                .error(R.mipmap.log_zhanwei);
        // RESOURCE stores the decoded resource in the disk cache rather than the source data.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The thumbnail is converted to a bitmap, blurred with radius 5, passed through coverColor
        // with a fully transparent color, and set only when the tag still matches.
        Glide.with(context).load(item.getVideoThumbnail()).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                RYHUtilBlurBitmap.RYHblurBitmap(context, UtilBitmap.drawableToBitmap(resource), 5.0f, new RYHUtilBlurBitmap.RYHBlurLis() {
                    @Override
                    public void ryhBlurSuccess(Bitmap mBitmap) {
                        if (mBitmap != null){
                            Drawable drawable = UtilBitmap.coverColor(context,mBitmap,Color.parseColor("#00000000"));
                            if (item.getId().equals(mCoverImage.getTag(R.id.blur_image_video))) {
                                mCoverImage.setImageDrawable(drawable);
                            }
                            // Four refresh events are posted after every successful blur, whether
                            // or not the view still showed this item.
                            RxFlowableBus.getInstance().post("refresh1","8");
                            RxFlowableBus.getInstance().post("refresh2","8");
                            RxFlowableBus.getInstance().post("refresh3","8");
                            RxFlowableBus.getInstance().post("refresh4","8");
                        }
                    }
                });
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (item.getId().equals(mCoverImage.getTag(R.id.blur_image_video))) {
                    mCoverImage.setImageDrawable(errorDrawable);
                }
            }
        });
        // A new ImageView is created on each bind to serve as the player's thumbnail, loaded
        // through the shared image utility.
        ImageView imageView = new ImageView(context);
        MyApplication.imageUtils.CoverVideoImg(item.getVideoThumbnail(), imageView);
        float imageHeight = 720f;
        float imageWidth = 1280f;
        Log.i("bbbbbbbbbbbbbbbbbbb", imageWidth + "====" + imageHeight);
        float widthPlay = 0;
        float heightPlay = 0;
        // Width is the screen width minus 30dp and height is 0.5625 of it; with a 1080px screen
        // and dp2px(30) returning 90, the box is 990 by 556 pixels after the int casts.
        widthPlay = (MyApplication.screenWidth) - MyApplication.dp2px(30);
        heightPlay = widthPlay * 0.5625f;
        ViewGroup.LayoutParams lp = gsyVideoPlayer.getLayoutParams();
        lp.width = (int) widthPlay;
        lp.height = (int) heightPlay;
        gsyVideoPlayer.setLayoutParams(lp);

        // The cover gets the same size so the blurred image fills the area behind the player.
        ViewGroup.LayoutParams lp2 = mCoverImage.getLayoutParams();
        lp2.width = (int) widthPlay;
        lp2.height = (int) heightPlay;
        mCoverImage.setLayoutParams(lp2);

        // When a video is playing and the shared player carries this item's tag, the running
        // player is kept as is; otherwise the row's player is reset and rebuilt.
        if (playing && SwitchUtil.ListVideo != null && SwitchUtil.ListVideo.getTag().equals("T" + item.getId())){
            Log.i("mmmmmmmmmmmmmmmmmmmm", ""+SwitchUtil.ListVideo.getTag());
            gsyVideoPlayer = SwitchUtil.ListVideo;
        } else{
            Log.i("mmmmmmmmmmmmmmmmmmmm", "2");
            // initUIState clears UI state left on a recycled player before the new options are
            // applied.
            gsyVideoPlayer.initUIState();
            gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setThumbImageView(imageView)
                    .setUrl(item.getVideo())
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
                            // The player is read from map by item id because the gsyVideoPlayer
                            // field may point to another row by the time playback is prepared.
                            super.onPrepared(url, objects);
                            SwitchUtil.ListVideo = map.get(item.getId());
                            videoPalyerListo.setVideoPaler(map.get(item.getId()));

                            playUrlIndex = item.getId();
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
                            // On completion the shared player and flag are cleared, window full
                            // screen is left, all videos are released, and the seek position
                            // returns to 0.
                            super.onAutoComplete(url, objects);
                            SwitchUtil.ListVideo = null;
                            playing = false;

                            GSYVideoManager.backFromWindowFull(context);
                            //释放所有
                            GSYVideoManager.releaseAllVideos();

                            playSeekIndex = 0;
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            //全屏不静音
                            GSYVideoManager.instance().setNeedMute(false);
                            // The first callback argument is cast to a String and shown as the
                            // full-screen title.
                            map.get(item.getId()).getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }

                    })
                    .build(gsyVideoPlayer);
            // The thumbnail layers are made visible so the cover image shows until playback
            // starts.
            gsyVideoPlayer.getThumbImageView().setVisibility(View.VISIBLE);
            gsyVideoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
        }

        // Title and back button are hidden in the list row; the full-screen callback sets the
        // title separately.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified first, then the player mapped to this item, not the
                // field, opens in window full screen.
                videoPalyerListo.onclickFull(map.get(item.getId()));
                Log.i("yyyyyyyyyyyyy", map.get(item.getId()).getTag() + "===" + position);
                    map.get(item.getId()).startWindowFullscreen(context, true, true);
            }
        });

        // Location icon and name are shown only when a location name is present.
        if (StringUtils.isEmpty(item.getLocationName())) {//是否显示位置
            icon_address.setVisibility(View.GONE);
            address.setVisibility(View.GONE);
        } else {
            icon_address.setVisibility(View.VISIBLE);
            address.setVisibility(View.VISIBLE);
        }
        ImageView iv_zan = helper.getView(R.id.iv_zan);
        if (item.isPraised())
            iv_zan.setImageResource(R.mipmap.iv_zan);
        else
            iv_zan.setImageResource(R.mipmap.iv_zan_false);

        // A null portrait falls back to the headImage field.
        if (item.getHeadPortrait() != null)
            MyApplication.imageUtils.loadCircle(item.getHeadPortrait(), (ImageView) helper.getView(R.id.item_icon));
        else
            MyApplication.imageUtils.loadCircle(headImage, (ImageView) helper.getView(R.id.item_icon));

        // Other users' posts show the follow button with its state and the drop-down, except when
        // type is 1; type 1 hides both, and own posts with any other type hide only the follow
        // button.
        if (!Me.getId().equals(item.getUserId()) && type != 1) {
            helper.getView(R.id.bt_follow).setVisibility(View.VISIBLE);
            if (item.isFollowd())
                bt_follow.setText("已关注");
            else
                bt_follow.setText("关注");
            helper.getView(R.id.item_drop_down).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.bt_follow).setVisibility(View.GONE);
            if (type == 1) {
                helper.getView(R.id.item_drop_down).setVisibility(View.GONE);
            }
        }
    }
    /**
     * Registers the listener that onPrepared and the full-screen button call; its type is the
     * interface nested in OneVideoItemProviderGSYAuto, not the one declared below.
     */
    public void getVideoPalyerIndexLis(OneVideoItemProviderGSYAuto.VideoPalyerLis videoPalyerListo){
        this.videoPalyerListo = videoPalyerListo;
    }
    /**
     * Callbacks with the same shape as the listener type stored in videoPalyerListo.
     */
    public interface VideoPalyerLis {
        void setVideoPaler(StandardGSYVideoPlayer gsyVideoPlayer);
        void onclickFull(StandardGSYVideoPlayer gsyVideoPlayer);
    }
    /**
     * Opens the given player in window full screen with the same flags the full-screen button
     * uses.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        Log.i("yyyyyyyyyyyyy", "" + standardGSYVideoPlayer.getTag());
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }
    /**
     * Returns the live map, so callers see later binds and any change they make affects the
     * callbacks.
     */
    public Map<String, SampleCoverVideo> getvideoMap(){
        return map;
    }
    /**
     * Entries are copied into the provider's own map instead of keeping the caller's reference,
     * then every row is redrawn.
     */
    public void setMapblur(Map<String, Drawable> mapblur){
        this.mapblur.clear();
        this.mapblur.putAll(mapblur);
        adapter.notifyDataSetChanged();
    }
    /**
     * Lets outside code clear the flag so the next bind of the playing row rebuilds its player.
     */
    public void setPlaying(boolean playing){
        this.playing = playing;
    }
    public boolean getPlaying(){
        return playing;
    }
    /**
     * Opens the original author's home page with that author's id and the post's follow state.
     */
    class MyClickableSpan extends ClickableSpan {

        ListBlogEntity.DataBean data;

        public MyClickableSpan(ListBlogEntity.DataBean data) {
            super();
            this.data = data;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the default link color and underline are not applied; the
            // ForegroundColorSpan supplies the color.
            ds.setUnderlineText(false); //是否需要下划线
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, PersonalHomePagerActivity.class);
            intent.putExtra("userId", data.getOriginalUserId());
            intent.putExtra("isAllowed", data.isFollowd());
            context.startActivity(intent);
        }

    }
    /**
     * Stores a seek position; onAutoComplete resets it to 0.
     */
    public void setSeekIndex(int playSeekIndex){
        this.playSeekIndex = playSeekIndex;
    }

    @Override
    public int viewType() {
        return SearchNewsAdapter.ONE_SINGLE_VIDEO_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_blog_video;
    }
}
