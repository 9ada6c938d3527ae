/*
 * Shows one blog post in full, with a paginated list of its comments below it and a bottom sheet
 * that pages through the replies to one comment. onCreate reads the intent before building views,
 * because the header code dereferences blogEntity throughout. User actions call the presenter, and
 * the TweetDetialView callbacks then update the shared lists dataBeans and commentDataBeans, their
 * page counters and the counts on screen. Video playback continues from the caller through
 * SwitchUtil and GSYVideoManager, and the player shrinks to a floating window when the header
 * scrolls away. On destroy, flags recorded during the visit decide which messages are posted to
 * RxFlowableBus under "refresh" plus Rxtype.
 */
package com.dh.journey.ui.activity.blog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrovio.bean.PhotoAlbum;
import com.belrovio.eventmanager.RxFlowableBus;
import com.belrovio.view.PhotoBrowerLayout;
import com.belrovio.widget.InterceptTouchRelativeLayout;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Me;
import com.dh.journey.customview.NineGridImpLayout;
import com.dh.journey.listener.OnItemClickImageLitener;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.BlogCommentEntity;
import com.dh.journey.model.blog.CommentAnswerEntity;
import com.dh.journey.model.blog.CommentBlogEntity;
import com.dh.journey.model.blog.ForwarBlogEntity;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.model.blog.ReplyCommentEntity;
import com.dh.journey.model.blog.VideoEntity;
import com.dh.journey.presenter.Blog.TweetDetialPresenter;
import com.dh.journey.ui.adapter.blog.CommentDialogAdapter;
import com.dh.journey.ui.adapter.blog.TweetDetialAdapter;
import com.dh.journey.util.AndroidBug5497Workaround;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.KeyboardControlMnanager;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.util.TimeUtils;
import com.dh.journey.util.blur.RYHUtilBlurBitmap;
import com.dh.journey.util.blur.UtilBitmap;
import com.dh.journey.view.TweetDetialView;
import com.dh.journey.widget.CustomRefreshFooterSD;
import com.dh.journey.widget.CustomRefreshHeaderSD;
import com.dh.journey.widget.video.SampleCoverVideo;
import com.dh.journey.widget.video.SwitchUtil;
import com.nanchen.compresshelper.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Describ 动态详情
 */
public class TweetDetialActivity extends BaseMvpActivity<TweetDetialPresenter> implements TweetDetialView {

    /**
     * Passed to the player as its play tag in showVideo.
     */
    public static final String TAG = "TT2";

    /**
     * True when the screen opens with a nonzero seek or once the player reports onPrepared, and
     * false after onAutoComplete. The scroll listener shows the floating small window only while
     * this is true.
     */
    private boolean isPlaying = false;


    /**
     * Raw screen coordinates of the latest touch, recorded by the root layout's intercept
     * listener. showPopUp places the delete popup relative to these values.
     */
    float lastX = 0, lastY = 0;
    @BindView(R.id.et_commont)
    EditText mEtCommont;
    @BindView(R.id.iv_repeat)
    ImageView mIvRepeat;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.rv_news)
    RecyclerView mRvNews;
    @BindView(R.id.zan)
    ImageView mZan;

    @BindView(R.id.bottom)
    AutoRelativeLayout bottomRel;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.root_tweet)
    InterceptTouchRelativeLayout root;

    /**
     * Whether the floating small video window is showing. It is cleared when the header scrolls
     * back into view and in onPause.
     */
    private boolean isSmall;

    TweetDetialAdapter mAdapter;

    ListBlogEntity.DataBean blogEntity;

    /**
     * Top-level comments behind mAdapter. The adapter also holds one header view, so an adapter
     * row sits one position after its index here.
     */
    List<BlogCommentEntity.DataBean> dataBeans = new ArrayList<>();

    /**
     * Replies shown in the reply bottom sheet. initCommentDialog clears them each time the sheet
     * opens for a comment.
     */
    List<CommentAnswerEntity.DataBean> commentDataBeans = new ArrayList<>();

    View mHeadView;
    TextView mHeadViewName, mHeadViewTime, mHeadViewFollow, mHeadContent;
    ImageView mBtFollow;
    ImageView mHeadViewIcon, mHeadBack, mHeadFollow;

    ImageView mPlayBtnView;
    CommentDialogAdapter commentAdapter;
    TextView huifuNum;
    /**
     * Index into commentDataBeans of the reply being answered. The keyboard observer resets it to
     * mCommentIndex when the keyboard hides.
     */
    int mCommentAnswerIndex = 0;
    /**
     * Index into dataBeans of the comment whose reply sheet is open. Reply posting, the follow
     * callbacks and reply-count updates all read it.
     */
    int mCommentIndex = 0;
    BottomSheetDialog commentDialog;
    private Context context;
    InterceptTouchRelativeLayout commentDialogview;
    /**
     * Chooses the reply target when sending from the sheet: true answers the reply at
     * mCommentAnswerIndex, false answers the comment's own author. The keyboard observer resets it
     * to false when the keyboard hides.
     */
    boolean isReplyAnswer = false;
    /**
     * Next comment page to request. It grows only after a non-empty successful load, and it is
     * reset to 1 on pull-to-refresh and after posting a comment.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Next reply page to request for the open sheet. It follows the same rules as pageNum.
     */
    int commentPageNum = 1;
    int commentPageSize = 10;

    /**
     * Read from the "RXType" extra, default 0. It forms bus keys such as "refresh1", and a value
     * of 6 makes an avatar tap finish this screen.
     */
    private int Rxtype;
    TextView mCommentNum, mZanNum,mAddress;
    RelativeLayout videoLayout;
    SampleCoverVideo videoPlayer;
    NineGridImpLayout nineGridLayout;
    /**
     * Playback marker written by the player callbacks: 6 prepared, 5 stopped, 2 resumed, 1 playing
     * on entry, 0 completed.
     */
    int isStop = 0;
    /**
     * Blurred video thumbnail handed to showSmallVideo. It stays null until the blur callback
     * delivers a bitmap.
     */
    Drawable drawable;

    int firstVisibleItem, lastVisibleItem;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Playback position from the "seek" extra. A nonzero value means playback continues from the
     * previous screen, and goback overwrites it with the current position.
     */
    int seek;
    /**
     * Value of the "clickIndex" extra, -1 when absent. onPrepared passes any other value to
     * GSYVideoManager.setPlayPosition.
     */
    int clickIndex = -1;
    /**
     * Follow result to report on destroy: -1 means nothing to report, 11 means followed (posts
     * "4"), 22 means unfollowed (posts "5"). Only the last follow or unfollow in the visit is
     * reported.
     */
    int shuaxinguanzhu = -1;
    /**
     * Comment result to report on destroy: 11 after a successful comment (posts "1"), 22 after a
     * removal (posts "11"). Only the last event is kept.
     */
    int shuaxinpinglun = -1;
    /**
     * Praise result to report on destroy: 11 means praised (posts "2"), 22 means unpraised (posts
     * "3"), set on each tap of the praise icon.
     */
    int shuaxindianzan = -1;

    public static final String GO_COMMENTANSWER = "comment_answer";

    /**
     * Clears isPause so onPause leaves the shared player running, then saves play state through
     * goback. finish only schedules the close, so goback still runs against live views.
     */
    @OnClick(R.id.back)
    void clickBack() {
        isPause = false;
        finish();
        goback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tweet_detial);
        // Must run after setContentView, because it is handed the content view that call creates.
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        context = this;
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // Order matters: initView dereferences the blogEntity that initIntent loads, initListener
        // needs the adapter from initView, and initData's results fill that adapter.
        initIntent();
        initView();
        initData();
        initListener();
        initRefresh();
        initKeyboardHeightObserver();
        // Returns false so touches still reach the children; the listener only records where the
        // finger went down for showPopUp.
        root.setOnInterceptTouchListener(new InterceptTouchRelativeLayout.OnInterceptTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                lastX = event.getRawX();
                lastY = event.getRawY();
                return false;
            }
        });
    }

    private void initIntent() {
        MyApplication.enterInfo = true;
        // Each extra falls back to a default when absent: Rxtype 0, seek 0, clickIndex -1.
        Rxtype = getIntent().getIntExtra("RXType", 0);
        seek = getIntent().getIntExtra("seek", 0);
        clickIndex = getIntent().getIntExtra("clickIndex", -1);
        // A nonzero seek marks continued playback. Otherwise the caller's list is told "7" on the
        // "refresh" plus Rxtype key.
        if (seek != 0) {
            isPlaying = true;
        } else {
            RxFlowableBus.getInstance().post("refresh" + Rxtype, "7");
        }
        // initView and initHeadView dereference this without a null check, so the "blog_detial"
        // extra is required.
        blogEntity = getIntent().getParcelableExtra("blog_detial");
    }

    private void initView() {
        mTitle.setText("详情");
        // A single-span GridLayoutManager is a LinearLayoutManager subclass, which keeps the casts
        // in the scroll listener valid.
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));

        mAdapter = new TweetDetialAdapter(dataBeans);
        mRvNews.setAdapter(mAdapter);

        // Inflated with no parent and then added to the adapter as its only header.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.head_tweet_detial, null);
        initHeadView();
        mAdapter.addHeaderView(mHeadView);
        if (blogEntity.isPraised())
            mZan.setImageResource(R.mipmap.iv_zan);
        else
            mZan.setImageResource(R.mipmap.iv_zan_false);
    }

    private void initHeadView() {
        // dataBeans is created with the field, so this early return does not trigger in the shown
        // code.
        if (dataBeans == null)
            return;

        mHeadViewIcon = mHeadView.findViewById(R.id.item_icon);
        mHeadViewName = mHeadView.findViewById(R.id.item_name);
        mHeadViewTime = mHeadView.findViewById(R.id.item_time);
        mHeadViewFollow = mHeadView.findViewById(R.id.bt_follow);
        mHeadFollow = mHeadView.findViewById(R.id.item_drop_down);
        mHeadContent = mHeadView.findViewById(R.id.item_content);

        // Forwarded post: the author differs from the original author and the original name is
        // known. The prefix is 4 characters, so the spans cover the name: for the name "Ann",
        // characters 4 to 7.
        if (!blogEntity.getUserId().equals(blogEntity.getOriginalUserId()) && !StringUtils.isEmpty(blogEntity.getOriginalUserName())) {
            String content = "转发自：" + blogEntity.getOriginalUserName() + "//" + blogEntity.getContent();
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
            spannableString.setSpan(colorSpan, 4, 4 + blogEntity.getOriginalUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // The clickable span opens the original author's profile. The link movement method set
            // next is what lets the TextView deliver taps to it.
            MyClickableSpan span = new MyClickableSpan(blogEntity);
            spannableString.setSpan(span, 4, 4 + blogEntity.getOriginalUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mHeadContent.setMovementMethod(LinkMovementMethod.getInstance());
            mHeadContent.setHighlightColor(Color.parseColor("#36969696"));
            mHeadContent.setText(spannableString);
        } else {
            // Same author, or no original name. When originalUserId is "0" the greyed-out deleted
            // notice is shown, and any other non-empty id shows the plain content. An empty
            // originalUserId leaves the text unchanged.
            if (!StringUtils.isEmpty(blogEntity.getOriginalUserId())) {
                if (blogEntity.getOriginalUserId().equals("0")) {
                    SpannableString spannableString = new SpannableString("转发内容已被原作者删除...");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#CDCDCD")), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#F5F5F5")), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mHeadContent.setText(spannableString);
                } else {
                    mHeadContent.setText(blogEntity.getContent());
                }
            }
        }
        // Hides the content line only for an empty, non-forwarded post, so a forward keeps its
        // attribution line.
        if (StringUtils.isEmpty(blogEntity.getContent()) && blogEntity.getUserId().equals(blogEntity.getOriginalUserId()))
            mHeadContent.setVisibility(View.GONE);
        else
            mHeadContent.setVisibility(View.VISIBLE);

        nineGridLayout = mHeadView.findViewById(R.id.image);
        videoLayout = mHeadView.findViewById(R.id.video_layout);
        videoPlayer = mHeadView.findViewById(R.id.video);



        // Media width is screen width minus 20dp, and height is 9:16 of that. With a 1080px screen
        // and dp2px(20) = 60, a = 1020 and the height is 573 (1020 * 0.5625 = 573.75, truncated).
        float a = MyApplication.screenWidth - MyApplication.dp2px(20);
        final ImageView blurImageView2 = mHeadView.findViewById(R.id.blur_image_video2);
        ViewGroup.LayoutParams layoutParams = blurImageView2.getLayoutParams();
        layoutParams.width = (int) (a);
        layoutParams.height = (int) (a * 0.5625f);
        blurImageView2.setLayoutParams(layoutParams);

        // Loads the thumbnail, blurs it with a value of 10, and covers it with a fully transparent
        // colour. The result is both the header background and the stored drawable for the small
        // window.
        Glide.with(context).load(blogEntity.getVideoThumbnail()).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                RYHUtilBlurBitmap.RYHblurBitmap(context, UtilBitmap.drawableToBitmap(resource), 10, new RYHUtilBlurBitmap.RYHBlurLis() {
                    @Override
                    public void ryhBlurSuccess(Bitmap b) {
                        if (b != null) {
                            drawable = UtilBitmap.coverColor(context, b, Color.parseColor("#00000000"));
                            blurImageView2.setImageDrawable(drawable);
                        }
                    }
                });
            }
        });

        // Runs only for video posts: configures the player with the video URL, copies the state
        // SwitchUtil saved on the previous screen, then applies showVideo's settings.
        if (!StringUtil.isEmpty(blogEntity.getVideo())) {
            SwitchUtil.optionPlayer(videoPlayer, blogEntity.getVideo(), true, "");
            SwitchUtil.clonePlayState(videoPlayer);
            showVideo();
        }

        final RelativeLayout topView = mHeadView.findViewById(R.id.top_layout_video);
        mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Both positions count the header, so position 0 is the header holding the player.
                firstVisibleItem = ((LinearLayoutManager) mRvNews.getLayoutManager())
                        .findFirstVisibleItemPosition();
                lastVisibleItem = ((LinearLayoutManager) mRvNews.getLayoutManager())
                        .findLastVisibleItemPosition();

                Debuger.printfLog("firstVisibleItem " + firstVisibleItem + " lastVisibleItem " + lastVisibleItem);

                // Header visible: any floating window is closed. Otherwise the window opens once,
                // and only when not fullscreen, playing and in a state other than 5.
                if (firstVisibleItem <= 0 && lastVisibleItem >= 0) {
                    if (isSmall) {
                        videoPlayer.hideSmallVideo();
                        isSmall = false;
                    }
                } else if (!isSmall && !videoPlayer.isIfCurrentIsFullscreen() && isPlaying && videoPlayer.getCurrentState() != 5) {
                    // 按缩略图比例计算小窗口的大小

                    int width, height;
                    // Window width is fixed at 200dp. A landscape thumbnail keeps its ratio: at 3x
                    // density, 600px wide and 1920x1080 gives 337px high. Anything else uses
                    // 0.7894737, giving 473px. Zero sizes fall into the else branch, which avoids
                    // dividing by zero.
                    float mW, mH;
                    mW = blogEntity.getVideoThumbnailWidth();
                    mH = blogEntity.getVideoThumbnailHeight();
                    if (mW > mH) {
                        width = CommonUtil.dip2px(context, 200);
                        height = (int) (width * (mH / mW));
                    } else {
                        width = CommonUtil.dip2px(context, 200);
                        height = (int) (width * 0.7894737f);
                    }
                    videoPlayer.showSmallVideo(new Point(width, height), true, true,drawable);
                    isSmall = true;
                }


            }
        });


        mCommentNum = mHeadView.findViewById(R.id.comment_num);
        mZanNum = mHeadView.findViewById(R.id.zan_num);


        if (blogEntity != null) {
            MyApplication.imageUtils.loadCircle(blogEntity.getHeadPortrait(), mHeadViewIcon);

            // Tapping the avatar closes "UserInfoActivity" through destoryActivity, stops all
            // video, and opens the author's profile with name, picture and follow flag. When
            // Rxtype is 6 this screen finishes as well.
            mHeadViewIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    destoryActivity("UserInfoActivity");
                    SwitchUtil.release();
                    GSYVideoManager.releaseAllVideos();
                    mAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(mActivity, PersonalHomePagerActivity.class);
                    intent.putExtra("userId", blogEntity.getUserId());
                    intent.putExtra("headImage", blogEntity.getHeadPortrait());
                    intent.putExtra("nickName", blogEntity.getUserName());
                    intent.putExtra("isAllowed", blogEntity.isFollowd());
                    startActivity(intent);
                    if (Rxtype == 6)
                        finish();
                }
            });
        }

        final RelativeLayout pinglunRel = mHeadView.findViewById(R.id.pinglun_rel);

        MyApplication.imageUtils.loadCircle(blogEntity.getHeadPortrait(), mHeadViewIcon);
        // Gives the player the same 9:16 size as the blurred backdrop.
        android.view.ViewGroup.LayoutParams layoutParams1 = videoPlayer.getLayoutParams();
        layoutParams1.width = (int) (a);
        layoutParams1.height = (int) (a * 0.5625f);
        videoPlayer.setLayoutParams(layoutParams1);

        // A View holds a single click listener, so this one replaces the one set above for
        // mHeadViewIcon.
        mHeadViewIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                destoryActivity("UserInfoActivity");
                Log.i("sssssssssssss", "2f");
                SwitchUtil.release();
                GSYVideoManager.releaseAllVideos();
                mAdapter.notifyDataSetChanged();
                Intent intent = new Intent(mActivity, PersonalHomePagerActivity.class);
                intent.putExtra("userId", blogEntity.getUserId());
                intent.putExtra("headImage", blogEntity.getHeadPortrait());
                intent.putExtra("nickName", blogEntity.getUserName());
                intent.putExtra("isAllowed", blogEntity.isFollowd());
                startActivity(intent);
                if (Rxtype == 6)
                    finish();
            }
        });

        // intent_type 2 hides the comment input bar, the comment section and both follow controls.
        if (getIntent().getIntExtra("intent_type", 0) == 2) {
            bottomRel.setVisibility(View.GONE);
            pinglunRel.setVisibility(View.GONE);
            mHeadViewFollow.setVisibility(View.GONE);
            mHeadFollow.setVisibility(View.GONE);
        }
        // The follow button is hidden on the viewer's own post.
        if (blogEntity.getUserId().equals(Me.getId()))
            mHeadViewFollow.setVisibility(View.GONE);

        if (blogEntity.isFollowd())
            mHeadViewFollow.setText("已关注");
        else
            mHeadViewFollow.setText("关注");
        mHeadViewName.setText(blogEntity.getUserName());
        mHeadViewTime.setText(TimeUtils.getShortTime(blogEntity.getCreateTime()));
        mCommentNum.setText("评论 (" + blogEntity.getCommentCount() + "条)");
        mZanNum.setText("赞 (" + blogEntity.getPraiseCount() + ")");

        // A video post shows the player and hides the image grid. Otherwise the grid gets the
        // image URLs when there is at least one.
        if (!TextUtils.isEmpty(blogEntity.getVideo())) {
            initVideoView();
            videoLayout.setVisibility(View.VISIBLE);
            nineGridLayout.setVisibility(View.GONE);
        } else {
            videoLayout.setVisibility(View.GONE);
            nineGridLayout.setVisibility(View.VISIBLE);
            if (blogEntity != null
                    && blogEntity.getImgs() != null
                    && blogEntity.getImgs().size() > 0) {
                List<String> urlList = blogEntity.getImgs();
                if (urlList != null) {
                    nineGridLayout.setUrlList(urlList);
                    nineGridLayout.notifyDataSetChanged();
                }
            }
        }
        initHeadListener();
    }
    /**
     * 设置 headView 的点击 逻辑
     */
    private void initHeadListener() {
        // The drop-down arrow opens the action sheet built in showBottomSheetDialog.
        mHeadFollow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });

        // Optimistic toggle: the label and flag flip before the request. Type 0 tells the
        // callbacks that the header button made the change.
        mHeadViewFollow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (blogEntity.isFollowd()) {
                    mHeadViewFollow.setText("关注");
                    blogEntity.setFollowd(false);
                    mvpPresenter.cancleFollow(blogEntity.getUserId(), 0);
                } else {
                    mHeadViewFollow.setText("已关注");
                    blogEntity.setFollowd(true);
                    mvpPresenter.addFollow(blogEntity.getUserId(), 0);
                }
            }
        });


        // Wraps each URL as a PhotoAlbum of type 2 and shows a full-screen popup opened at the
        // tapped position. Tapping an image dismisses it.
        nineGridLayout.setOnItemClickImageListener(new OnItemClickImageLitener() {
            @Override
            public void onItemClickImage(int position, String url, List<String> urlList) {
                // 弹出相册浏览控件
                ArrayList<PhotoAlbum> photos = new ArrayList<>();
                for (int i = 0; i < urlList.size(); i++) {
                    PhotoAlbum album = new PhotoAlbum();
                    album.setPhotoUrl(urlList.get(i));
                    album.setType(2);
                    photos.add(album);
                }
                PhotoBrowerLayout photobrowerLayout = new PhotoBrowerLayout(getBaseContext());
                photobrowerLayout.setPhotos(photos, position);
                final PopupWindow popup = new PopupWindow(photobrowerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popup.setTouchable(true);
                popup.setOutsideTouchable(true);
                popup.setFocusable(true);
                popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popup.setClippingEnabled(false);
                popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                photobrowerLayout.setImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 弹出主页点击按钮的 dialog
     */
    private void showBottomSheetDialog() {

        // Visibility rules: cancel always shows; the blacklist button needs a followed author; on
        // the viewer's own post report and blacklist are hidden, and on other posts delete is
        // hidden.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_blog_news, null);

        Button button1 = view.findViewById(R.id.cancle);
        Button button2 = view.findViewById(R.id.report);
        Button button3 = view.findViewById(R.id.delete);
        Button button4 = view.findViewById(R.id.join_black);

        if (!blogEntity.isFollowd())
            button4.setVisibility(View.GONE);

        if (Me.getId().equals(blogEntity.getUserId())) {
            button4.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
        } else
            button3.setVisibility(View.GONE);


        dialog.setContentView(view);
        // Clears the sheet container's background so the layout's own corners show. The cast sits
        // in a try block, and any exception is only printed.
        try {
            ((ViewGroup) view.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(mActivity, ReportActivity.class);
                intent.putExtra("weiboid", blogEntity.getId());
                // Only the first image is sent, and only when the post has images.
                if (blogEntity.getImgs()!=null&&blogEntity.getImgs().size()>0)
                    intent.putExtra("img", blogEntity.getImgs().get(0));
                intent.putExtra("name", blogEntity.getUserName());
                intent.putExtra("content", blogEntity.getContent());
                intent.putExtra("videoImg", blogEntity.getVideoThumbnail());
                startActivity(intent);
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deletion is confirmed in removeBlogSuccess, which closes the screen.
                mvpPresenter.removeBlog(blogEntity.getId());
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.joinBlack(blogEntity.getUserId());
                dialog.dismiss();
            }
        });

    }
    /**
     * 点击事件 设置
     */
    private void initListener() {
        // Positions here index dataBeans directly; the notifyItemChanged(position + 1) call below
        // adds one for the header row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_icon:
                        Log.i("sssssssssssss", "3f");
                        GSYVideoManager.releaseAllVideos();
                        mAdapter.notifyDataSetChanged();
                        Intent intent = new Intent(mActivity, PersonalHomePagerActivity.class);
                        intent.putExtra("userId", dataBeans.get(position).getUserId());
                        intent.putExtra("headImage", dataBeans.get(position).getHeadPortrait());
                        intent.putExtra("nickName", dataBeans.get(position).getUserName());
                        startActivity(intent);
                        break;
                    case R.id.iv_zan:
                        // Optimistic praise on a comment: the count and flag change locally, the
                        // row redraws, then the request goes out.
                        int praiseCount = dataBeans.get(position).getPraiseCount();
                        if (dataBeans.get(position).isPraised()) {
                            dataBeans.get(position).setPraiseCount(--praiseCount);
                            dataBeans.get(position).setPraised(false);
                        } else {
                            dataBeans.get(position).setPraiseCount(++praiseCount);
                            dataBeans.get(position).setPraised(true);
                        }
                        mAdapter.notifyItemChanged(position + 1);
                        mvpPresenter.praiseComment(dataBeans.get(position).getId());

                        break;
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long press shows the delete popup only on the viewer's own comments (type 0) and
                // always consumes the event.
                if (dataBeans.get(position).getUserId().toString().equals(Me.getId().toString())) {
                    showPopUp(root, dataBeans.get(position), null, 0);
                    Log.i("ssssssssss", dataBeans.get(position).getUserName() + "==" + dataBeans.get(position).getId());
                }
                return true;
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both indices point at the tapped comment, so the sheet starts by answering the
                // comment itself.
                mCommentIndex = position;
                mCommentAnswerIndex = position;
                initCommentDialog(position);
            }
        });

        mIvRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only non-empty trimmed text and hides the keyboard. The field is cleared
                // later, in commentBlogSuccess.
                String comment = mEtCommont.getEditableText().toString().trim();
                if (!StringUtils.isEmpty(comment)) {
                    mvpPresenter.commentBlog(blogEntity.getId(), comment);
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(mEtCommont.getWindowToken(), 0);
                }
            }
        });

        mZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the praise icon, flag and count, and records 11 or 22 for onDestroy.
                // Either way the same praiseBlog request is sent.
                if (blogEntity.isPraised()) {
                    mZan.setImageResource(R.mipmap.iv_zan_false);
                    blogEntity.setPraised(false);
                    shuaxindianzan = 22;
                    int num = blogEntity.getPraiseCount();
                    blogEntity.setPraiseCount(--num);
                    mZanNum.setText("赞 " + num);
                } else {
                    mZan.setImageResource(R.mipmap.iv_zan);
                    blogEntity.setPraised(true);
                    int num = blogEntity.getPraiseCount();
                    blogEntity.setPraiseCount(++num);
                    shuaxindianzan = 11;
                    mZanNum.setText("赞 " + num);
                }
                mvpPresenter.praiseBlog(blogEntity.getId());
            }
        });

        mEtCommont.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action posts the same comment as the send icon but leaves the
                // keyboard open. Returning false lets the editor keep its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String comment = mEtCommont.getEditableText().toString().trim();
                    if (!StringUtils.isEmpty(comment)) {
                        mvpPresenter.commentBlog(blogEntity.getId(), comment);
                    }
                }
                return false;
            }
        });
    }

    /**
     * type 0 deletes a top-level comment, type 1 a reply. Both entities travel to the presenter
     * and come back in removeCommentSuccess, which updates the matching list.
     */
    private void showPopUp(View v, final BlogCommentEntity.DataBean commentBlogEntity, final CommentAnswerEntity.DataBean anserBlogEntity, final int type) {

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        TextView button = new TextView(this);

        button.setWidth(0);
        button.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setText("删除");
        button.setTextColor(Color.BLACK);

        linearLayout.addView(button, layoutParams1);

        CardView cardView = new CardView(this);

        cardView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        cardView.setPreventCornerOverlap(true);

        cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
        cardView.setRadius(10);
        cardView.setClickable(true);
        cardView.setContentPadding(5, 5, 5, 5);
        cardView.addView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The popup is 200 by 100 pixels. It is shown 100px left of and 200px above the last
        // touch, so it appears up and to the left of the finger.
        final PopupWindow popupWindow = new PopupWindow(cardView, 200, 100);

        popupWindow.setElevation(10);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // A background drawable is set because outside touches dismiss a PopupWindow reliably on
        // older platform versions only when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type 0 sends the comment's id; otherwise the reply's id is sent.
                if (type == 0) {
                    mvpPresenter.removeComment(blogEntity.getId(), commentBlogEntity.getId(), commentBlogEntity, anserBlogEntity, type);
                } else {
                    mvpPresenter.removeComment(blogEntity.getId(), anserBlogEntity.getId(), commentBlogEntity, anserBlogEntity, type);
                }
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, (int) lastX - 100, (int) lastY - 200);


    }

    /**
     * 初始化回复弹框并做数据显示
     */
    private void initCommentDialog(final int index) {
        // A fresh sheet is built on every tap, with the reply list and page reset. Overriding
        // dismiss refreshes the main list, so changed reply counts appear after closing.
        commentDataBeans.clear();
        commentPageNum = 1;
        commentDialog = new BottomSheetDialog(this, R.style.CommentBottomSheetDialog) {
            @Override
            public void dismiss() {
                mAdapter.notifyDataSetChanged();

                super.dismiss();
            }
        };
        // Pan mode keeps the sheet's input visible above the keyboard without resizing the window.
        commentDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_comments, null);

        commentDialogview = view.findViewById(R.id.comment_root);

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        EditText editText = view.findViewById(R.id.et_commont);
        ImageView comment = view.findViewById(R.id.bt_send);


        commentDialog.setContentView(view);
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(true);
        commentDialog.show();

        setCommentView(recyclerView, index, editText, comment);
    }

    /**
     * The adapter gets the comment author's id. The first reply page is requested before the
     * header is built, and load-more asks for whatever page commentPageNum holds at that moment.
     */
    private void setCommentView(final RecyclerView recyclerView, final int index, final EditText input, ImageView sendView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        commentAdapter = new CommentDialogAdapter(mActivity, commentDataBeans, dataBeans.get(index).getUserId());
        recyclerView.setAdapter(commentAdapter);

        mvpPresenter.getCommentAnswer(blogEntity.getId(), dataBeans.get(index).getId(), commentPageNum, commentPageSize);

        View headViewComment = LayoutInflater.from(this).inflate(R.layout.head_comments, null);

        ImageView close = headViewComment.findViewById(R.id.close);
        huifuNum = headViewComment.findViewById(R.id.title);
        // The count comes from the comment entity, and replyCommentSuccess and
        // removeCommentSuccess keep it current.
        huifuNum.setText(dataBeans.get(index).getAnswerCount() + "条回复");
        loadHeadViewData(headViewComment, index);

        commentAdapter.addHeaderView(headViewComment);

        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mvpPresenter.getCommentAnswer(blogEntity.getId(), dataBeans.get(index).getId(), commentPageNum, commentPageSize);
            }
        }, recyclerView);

        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Points the reply at the tapped reply's author: sets the hint, focuses the input
                // and forces the keyboard open.
                mCommentAnswerIndex = position;
                isReplyAnswer = true;
                input.setHint("回复" + commentDataBeans.get(position).getAnswerUserName());
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                input.requestFocus();
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        commentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the viewer's own replies get the delete popup, anchored on the sheet root
                // and sent with type 1.
                if (commentDataBeans.get(position).getAnswerUserId().equals(Me.getId()))
                    showPopUp(commentDialogview, dataBeans.get(index), commentDataBeans.get(position), 1);
                return true;
            }
        });

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_zan) {
                    ImageView zan = (ImageView) view;
                    // Toggles only the icon, using an Integer tag of 0 or 1 that the adapter must
                    // have set; no request is made.
                    int flag = (int) zan.getTag();
                    if (flag == 0) {
                        zan.setImageResource(R.mipmap.iv_zan);
                        zan.setTag(1);
                    } else {
                        zan.setImageResource(R.mipmap.iv_zan_false);
                        zan.setTag(0);
                    }
                }
            }
        });

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = input.getEditableText().toString().trim();
            }
        });

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty input is ignored. The field clears before sending, and the last argument
                // is 0 when answering a reply's author and 1 when answering the comment author.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String answer = input.getEditableText().toString().trim();
                    if (StringUtils.isEmpty(answer))
                        return false;
                    input.setText("");
                    if (isReplyAnswer) {
                        mvpPresenter.replyComment(dataBeans.get(mCommentIndex).getId(),
                                blogEntity.getId(),
                                commentDataBeans.get(mCommentAnswerIndex).getAnswerUserId(),
                                answer,
                                0);
                    } else {
                        mvpPresenter.replyComment(dataBeans.get(mCommentIndex).getId(),
                                blogEntity.getId(),
                                dataBeans.get(mCommentIndex).getUserId(),
                                answer,
                                1);
                    }
                }
                return false;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overridden dismiss already notifies mAdapter, so the following call repeats
                // that refresh.
                commentDialog.dismiss();
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Fills the sheet header from the comment at position and wires its follow button. mBtFollow
     * is a field, so it always refers to the latest sheet.
     */
    private void loadHeadViewData(View view, final int position) {
        TextView name, content, commentTime, zanNum;
        ImageView icon, zan;

        name = view.findViewById(R.id.item_name);
        icon = view.findViewById(R.id.item_icon);
        content = view.findViewById(R.id.item_content);
        commentTime = view.findViewById(R.id.item_time);
        zan = view.findViewById(R.id.iv_zan);
        zanNum = view.findViewById(R.id.item_zan_num);
        mBtFollow = view.findViewById(R.id.bt_follow);

        commentTime.setText(TimeUtils.getShortTime(dataBeans.get(position).getCreateTime()));
        MyApplication.imageUtils.loadCircle(dataBeans.get(position).getHeadPortrait(),
                icon);
        name.setText(dataBeans.get(position).getUserName());
        content.setText(dataBeans.get(position).getContent());
        zanNum.setText(dataBeans.get(position).getPraiseCount() + "");
        followListener(position);

    }

    /**
     * Optimistic follow toggle for the comment author, tagged type 1 so the callbacks update the
     * sheet's button.
     */
    private void followListener(final int pos) {
        mBtFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBeans.get(pos).isFollowd()) {
                    mBtFollow.setImageResource(R.mipmap.iv_notice);
                    dataBeans.get(pos).setFollowd(false);
                    mvpPresenter.cancleFollow(dataBeans.get(pos).getUserId(), 1);
                } else {
                    mBtFollow.setImageResource(R.mipmap.iv_notice_select);
                    dataBeans.get(pos).setFollowd(true);
                    mvpPresenter.addFollow(dataBeans.get(pos).getUserId(), 1);
                }
            }
        });
    }

    /**
     * 键盘隐藏时重置回复对象
     */
    private void initKeyboardHeightObserver() {
        // When the keyboard hides, the reply target falls back to the comment author.
        KeyboardControlMnanager.observerKeyboardVisibleChange(mActivity,
                new KeyboardControlMnanager.OnKeyboardStateChangeListener() {
                    @Override
                    public void onKeyboardChange(int keyboardHeight, boolean isVisible) {
                        if (!isVisible) {
                            mCommentAnswerIndex = mCommentIndex;
                            isReplyAnswer = false;
                        }
                    }
                });
    }

    /**
     * Refresh resets to page 1 and load-more keeps the current page. Both animations end after
     * 2000 ms no matter when the data arrives.
     */
    private void initRefresh() {
        refreshLayout.setRefreshHeader(new CustomRefreshHeaderSD(this));
        refreshLayout.setRefreshFooter(new CustomRefreshFooterSD(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                layout.finishRefresh(2000);
                pageNum = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                layout.finishLoadMore(2000);
                initData();
            }
        });
    }

    /**
     * Requests page pageNum of comments. Success appends to or replaces dataBeans in
     * getBlogCommentsSuccess.
     */
    private void initData() {
        if (blogEntity != null) {
            mvpPresenter.getComments(blogEntity.getId(), pageNum, pageSize);
        }
    }

    @Override
    protected TweetDetialPresenter createPresenter() {
        return new TweetDetialPresenter(this);
    }

    @Override
    public void getBlogCommentsSuccess(BlogCommentEntity entity) {
        // Only a non-empty success counts. Page 1 replaces the list, and pageNum then advances: a
        // first load of page 1 leaves pageNum at 2, so load-more asks for page 2. An empty page
        // leaves pageNum unchanged.
        if (CheckUtil.responseIsTrue(entity.getCode())
                && entity.getData() != null
                && entity.getData().size() > 0) {
            if (pageNum == 1)
                dataBeans.clear();
            pageNum++;
            dataBeans.addAll(entity.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getBlogCommentsFail(String message) {

    }

    @Override
    public void commentBlogSuccess(CommentBlogEntity entity) {
        // Code "100" shows the server message. A success clears the input, bumps the comment count
        // and reloads from page 1.
        if (entity.getCode().equals("100")) {
            SnackbarUtil.showSnackShort(root, entity.getMsg());
        }
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            shuaxinpinglun = 11;
            mEtCommont.setText("");//清空evdittext的内容
            int num = blogEntity.getCommentCount();
            blogEntity.setCommentCount(++num);
            mCommentNum.setText("评论数 (" + num + ")");
            pageNum = 1;
            initData();
        }
    }

    @Override
    public void commentBlogFail(String msg) {

    }

    @Override
    public void addFollowSuccess(BaseEntity entity, int type) {
        // Recorded for onDestroy for either source of the follow.
        shuaxinguanzhu = 11;
        if (type == 1 && mBtFollow != null) {
            mHeadViewFollow.setText("关注");
            // If the followed commenter is the post author, the header is rebuilt so its follow
            // label matches. initHeadView rewrites the label set just above.
            if (dataBeans.get(mCommentIndex).getUserId().equals(blogEntity.getUserId())) {
                blogEntity.setFollowd(true);
                initHeadView();
            }

            mBtFollow.setImageResource(R.mipmap.iv_notice_select);
        }

    }

    @Override
    public void addFollowFail(String message) {

    }

    @Override
    public void cancleFollowSuccess(BaseEntity entity, int type) {
        // Type 0 came from the header button and type 1 from the reply sheet. The sheet case also
        // syncs the header when both people are the same.
        if (type==0&&mHeadViewFollow!=null){
            mHeadViewFollow.setText("关注");
        }
        shuaxinguanzhu = 22;
        if (type == 1 && mBtFollow != null) {
            if (dataBeans.get(mCommentIndex).getUserId().equals(blogEntity.getUserId())) {
                blogEntity.setFollowd(false);
                initHeadView();
            }
            mBtFollow.setImageResource(R.mipmap.iv_notice);
        }
    }

    @Override
    public void cancleFollowFail(String message) {

    }

    @Override
    public void getCommentAnswerSuccess(CommentAnswerEntity entity) {
        // A non-empty page replaces the list on page 1 and then advances commentPageNum. An empty
        // page ends load-more; in both cases the adapter redraws.
        if (CheckUtil.responseIsTrue(entity.getCode()) && entity.getData() != null) {

            if (entity.getData() != null
                    && commentAdapter != null
                    && entity.getData().size() > 0) {

                final int size = entity.getData() == null ? 0 : entity.getData().size();
                if (size == 0) {
                    commentAdapter.loadMoreEnd(true);
                }

                if (commentPageNum == 1)
                    commentDataBeans.clear();
                commentPageNum++;
                commentDataBeans.addAll(entity.getData());
                commentAdapter.loadMoreComplete();
            } else {
                commentAdapter.loadMoreEnd();
            }

            commentAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void getCommentAnswerFail(String message) {
        // Lets the load-more footer offer a retry.
        commentAdapter.loadMoreFail();
    }

    @Override
    public void replyCommentSuccess(ReplyCommentEntity entity, int type) {
        // Reloads replies from page 1 and raises both the comment's reply count and the post's
        // comment count. For example, 3 replies becomes 4, which is what the label shows.
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            commentPageNum = 1;
            mvpPresenter.getCommentAnswer(blogEntity.getId(), dataBeans.get(mCommentIndex).getId(), commentPageNum, commentPageSize);
            int answerCount = dataBeans.get(mCommentIndex).getAnswerCount();
            dataBeans.get(mCommentIndex).setAnswerCount(++answerCount);
            huifuNum.setText(answerCount + "条回复");
            int i = blogEntity.getCommentCount();
            blogEntity.setCommentCount(++i);
            mCommentNum.setText("评论数 (" + i + ")");
        }
    }

    @Override
    public void replyCommentFail(String message) {

    }

    @Override
    public void praiseBlogSuccess(BaseEntity verifyEntity, String s) {
        // Tells the other three of the lists keyed 1 to 4 to refresh. An Rxtype outside 1 to 4
        // posts nothing.
        if (Rxtype == 1) {
            RxFlowableBus.getInstance().post("refresh2", "refresh");
            RxFlowableBus.getInstance().post("refresh3", "refresh");
            RxFlowableBus.getInstance().post("refresh4", "refresh");
        } else if (Rxtype == 2) {
            RxFlowableBus.getInstance().post("refresh1", "refresh");
            RxFlowableBus.getInstance().post("refresh3", "refresh");
            RxFlowableBus.getInstance().post("refresh4", "refresh");
        } else if (Rxtype == 3) {
            RxFlowableBus.getInstance().post("refresh1", "refresh");
            RxFlowableBus.getInstance().post("refresh2", "refresh");
            RxFlowableBus.getInstance().post("refresh4", "refresh");
        } else if (Rxtype == 4) {
            RxFlowableBus.getInstance().post("refresh1", "refresh");
            RxFlowableBus.getInstance().post("refresh2", "refresh");
            RxFlowableBus.getInstance().post("refresh3", "refresh");
        }
    }

    @Override
    public void praiseBlogFail(String message) {

    }

    @Override
    public void removeBlogSuccess(BaseEntity entity) {
        // Only code "200" notifies the caller with "6" and closes the screen.
        if (entity.getCode().equals("200")) {
            RxFlowableBus.getInstance().post("refresh" + Rxtype, "6");
            finish();
        }
    }

    @Override
    public void removeBlogFail(String message) {

    }

    @Override
    public void removeCommentSuccess(BaseEntity entity, BlogCommentEntity.DataBean dataBean, CommentAnswerEntity.DataBean answerData, int type) {
        // Codes "100" and "300" only show the server message; any other code is treated as
        // success. The dataBean passed back must still be in dataBeans, since indexOf returning -1
        // would make get throw.
        if (entity.getCode().equals("100") || entity.getCode().equals("300")) {
            Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            shuaxinpinglun = 22;
            blogEntity.setCommentCount(blogEntity.getCommentCount() - 1);
            mCommentNum.setText("评论数 (" + blogEntity.getCommentCount() + ")");
            if (type == 0 && dataBean != null) {
                dataBeans.remove(dataBean);
                mAdapter.notifyDataSetChanged();
            } else if (type == 1 && answerData != null && dataBean != null) {
                commentDataBeans.remove(answerData);
                commentAdapter.notifyDataSetChanged();
                int i = dataBeans.indexOf(dataBean);
                dataBeans.get(i).setAnswerCount(dataBeans.get(i).getAnswerCount() - 1);
                huifuNum.setText(dataBeans.get(i).getAnswerCount() + "条回复");
            }
        }
    }

    @Override
    public void removeCommentFail(String message) {

    }

    @Override
    public void praiseCommentSuccess(BaseEntity verifyEntity) {

    }

    @Override
    public void praiseCommentFail(String message) {

    }

    @Override
    public void praiseCommentAnwserSuccess(BaseEntity verifyEntity) {

    }

    @Override
    public void praiseCommentAnswerFail(String message) {

    }

    @Override
    public void forwardBlogSuccess(ForwarBlogEntity entity) {
        // Same code rule as removeCommentSuccess. A success tells all four lists "6" and sends
        // "refresh4" an extra "refresh".
        if (entity.getCode().equals("100") || entity.getCode().equals("300")) {
            Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            RxFlowableBus.getInstance().post("refresh1", "6");
            RxFlowableBus.getInstance().post("refresh2", "6");
            RxFlowableBus.getInstance().post("refresh3", "6");
            RxFlowableBus.getInstance().post("refresh4", "6");
            RxFlowableBus.getInstance().post("refresh4", "refresh");
            Toast.makeText(this, "转发成功!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void forwardBlogFail(String message) {

    }

    @Override
    public void removeBlackSuccess(BaseEntity entity) {
        // Confirms the blacklist request sent from the action sheet.
        Toast.makeText(this, "加入黑名单成功!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeBlackFail(String message) {

    }

    /**
     * Span over the original author's name that opens their profile.
     */
    class MyClickableSpan extends ClickableSpan {

        ListBlogEntity.DataBean data;

        public MyClickableSpan(ListBlogEntity.DataBean dataBean) {
            data = dataBean;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Removes the underline so the name shows only in the colour set by the foreground
            // span.
            ds.setUnderlineText(false);

        }

        @Override
        public void onClick(View widget) {
            Log.i("sssssssssssss", "4f");
            Intent intent = new Intent(TweetDetialActivity.this, PersonalHomePagerActivity.class);
            intent.putExtra("userId", data.getOriginalUserId());
            intent.putExtra("isAllowed", data.isFollowd());
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Adds a thumbnail, turns off auto-rotate, landscape lock and fullscreen animation, registers
     * the callbacks, and attaches the player's surface.
     */
    public void showVideo() {
        ImageView imageView = new ImageView(this);
        MyApplication.imageUtils.loadNoCropVideo(blogEntity.getVideoThumbnail(), imageView);
        videoPlayer.setThumbImageView(imageView);

        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(false);

        videoPlayer.setPlayTag(TAG);
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                MyApplication.playstop = false;
                isPlaying = true;
                isStop = 6;
                // Restores the play position carried in from the launching screen.
                if (clickIndex != -1)
                    GSYVideoManager.instance().setPlayPosition(clickIndex);
            }


            @Override
            public void onAutoComplete(String url, Object... objects) {
                // On completion: marks playback stopped, closes any small window, releases all
                // videos and exits window fullscreen.
                super.onAutoComplete(url, objects);
                MyApplication.playstop = true;
                isPlaying = false;
                if (isSmall)
                    videoPlayer.hideSmallVideo();
                GSYVideoManager.releaseAllVideos();
                GSYVideoManager.backFromWindowFull(context);
                isStop = 0;
            }


            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                Log.i("kkkkkkkkkkkkkkkkkkk", "close");
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                Log.i("oooooooooooooooooooo", videoPlayer.getCurrentState() + "2");
                isStop = 5;
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                Log.i("oooooooooooooooooooo", videoPlayer.getCurrentState() + "1");
                isStop = 2;

            }


            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                GSYVideoManager.instance().setNeedMute(false);
                // The title for fullscreen is taken from the first callback argument, cast to
                // String.
                videoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
            }
        });

        // Attaches the player's surface to play. With seek 0 nothing was carried over, so the
        // player returns to its normal state.
        videoPlayer.setSurfaceToPlay();

        if (seek == 0) {
            videoPlayer.backToNormal();
        }
        // Marks a continued playback as running on entry.
        if (isPlaying) {
            MyApplication.playstop = false;
            isStop = 1;
        }


        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // Replaces the fullscreen button's default handling with resolveFullBtn.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(videoPlayer);
            }
        });
    }

    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // Opens window fullscreen with both flags true.
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }

    private void initVideoView() {
    }

    /**
     * Captures the playback position and hands the player state to SwitchUtil for the screen
     * returned to. Rxtype is stored as the app's play type, and state 0 marks playback stopped.
     */
    private void goback() {

        seek = videoPlayer.getCurrentPositionWhenPlaying();
        videoPlayer.getGSYVideoManager().setLastListener(videoPlayer);
        SwitchUtil.savePlayState(videoPlayer);
        MyApplication.playType = Rxtype;
        Log.i("====================", videoPlayer.getCurrentState() + "close");
        if (videoPlayer.getCurrentState() == 0)
            MyApplication.playstop = true;

        Log.i("wwwwwwwwwwwwwwwww", getIntent().getIntExtra("intent_type", 0) + "");
        // intent_type 1 stops all video and tells lists 1 and 2 "7". Otherwise, for a video post,
        // the resume details are gathered into a VideoEntity.
        if (getIntent().getIntExtra("intent_type", 0) == 1) {
            GSYVideoManager.releaseAllVideos();
            SwitchUtil.release();
            RxFlowableBus.getInstance().post("refresh1", "7");
            RxFlowableBus.getInstance().post("refresh2", "7");
        } else {
            if (!StringUtil.isEmpty(blogEntity.getVideo())) {
                Log.i("pppTweetDetialActivity", seek + "===" + isStop + videoPlayer.getCurrentState());
                if (videoPlayer.getCurrentState() == 5)
                    isStop = 5;
                VideoEntity videoEntity = new VideoEntity();
                videoEntity.isResume = true;
                videoEntity.seek = seek;
                videoEntity.state = videoPlayer.getCurrentState();
            }
        }



        Log.i("aaaaaaaaaaaaaaaaaaaaa", "onDestroy");
    }
    /**
     * True until a back path clears it, so onPause pauses the shared player only when not leaving
     * through back.
     */
    boolean isPause =true;
    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen. Only a second back releases video for intent_type 1 and
        // closes the screen.
        if (videoPlayer.isIfCurrentIsFullscreen()) {
            videoPlayer.onBackFullscreen();
        } else {
            isPause = false;
            Log.i("aaaaaaaaaaaaaaaaaaaaa", "back");
            if (getIntent().getIntExtra("intent_type", 0) == 1
                    && !StringUtil.isEmpty(blogEntity.getVideo()))
                GSYVideoManager.releaseAllVideos();
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("aaaaaaaaaaaaaaaaaaaaa", "onPause");
        // Pauses the shared player only when isPause is still true. Any small window always
        // closes, because it belongs to this screen.
        if (isPause)
        GSYVideoManager.onPause();
        if (isSmall) {
            videoPlayer.hideSmallVideo();
            isSmall = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // intent_type 1 does not resume the shared player when returning to this screen.
        if (getIntent().getIntExtra("intent_type", 0) != 1)
            GSYVideoManager.onResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // For intent_type 1 and 2, releases the player and tells lists 1 and 2 to refresh. The
        // three flags then report comment, follow and praise changes to the caller's list.
        if (getIntent().getIntExtra("intent_type", 0) == 1
                || getIntent().getIntExtra("intent_type", 0) == 2) {
            SwitchUtil.release();
            GSYVideoManager.releaseAllVideos();
            RxFlowableBus.getInstance().post("refresh2", "refresh");
            RxFlowableBus.getInstance().post("refresh1", "refresh");
        }
        if (shuaxinpinglun == 11)//刷新评论总数
            RxFlowableBus.getInstance().post("refresh" + Rxtype, "1");
        else if (shuaxinpinglun == 22) {//删除评论
            RxFlowableBus.getInstance().post("refresh" + Rxtype, "11");
        }
        if (shuaxinguanzhu == 11) {
            RxFlowableBus.getInstance().post("refresh" + Rxtype, "4");
        } else if (shuaxinguanzhu == 22) {
            RxFlowableBus.getInstance().post("refresh" + Rxtype, "5");
        }
        if (shuaxindianzan == 11)
            RxFlowableBus.getInstance().post("refresh" + Rxtype, "2");
        else if (shuaxindianzan == 22) {
            RxFlowableBus.getInstance().post("refresh" + Rxtype, "3");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exits window fullscreen first and consumes the key. The back key otherwise falls through
        // to goback.
        if (GSYVideoManager.backFromWindowFull(this)) {
            Log.i("ccccccccccccc", "123");
            return true;
        }
        // goback runs on key-down, before the platform calls onBackPressed on key-up through
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            goback();
        return super.onKeyDown(keyCode, event);
    }
}
