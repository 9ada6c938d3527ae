/*
 * Shows one paged feed of blog posts in a RecyclerView for the feed type read from the fragment
 * arguments, with inline video played through the shared GSYVideoManager. The presenter fetches
 * pages and carries out follow, forward, praise, remove and blacklist requests, and its results
 * come back through the view callbacks below, which change blogEntities and then notify the
 * adapter. The field clickIndex records the last tapped row and is shared by the detail launch,
 * the bus commands, the praise rollback and the video restore on return. Two RxFlowableBus
 * channels whose names end in the type are registered in onViewCreated and unregistered in
 * onDestroy, and shuaxinYemian posts refresh commands to the other feed types. Opening a video
 * post saves its player state with SwitchUtil, and onResume or the video bus event later clones
 * that state back into the same row's player.
 */
package com.dh.journey.ui.fragment.blog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Me;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.listener.SoftKeyBoardListener;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.BlackListEntity;
import com.dh.journey.model.blog.ForwarBlogEntity;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.model.blog.QiqiuImageEntity;
import com.dh.journey.model.blog.VideoEntity;
import com.dh.journey.presenter.Blog.DhBlogNewsPresenter;
import com.dh.journey.ui.activity.blog.PersonalHomePagerActivity;
import com.dh.journey.ui.activity.blog.ReportActivity;
import com.dh.journey.ui.activity.blog.SearchActivity;
import com.dh.journey.ui.activity.blog.TweetDetialActivity;
import com.dh.journey.ui.adapter.blog.provider.BlogNewsAdapterGSYAuto;
import com.dh.journey.ui.adapter.blog.provider.OneVideoItemProviderGSYAuto;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.NetworkUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.UIUtils;
import com.dh.journey.view.blog.DhBlogNewsView;
import com.dh.journey.widget.BaseDialog;
import com.dh.journey.widget.CustomRefreshFooterSD;
import com.dh.journey.widget.CustomRefreshHeaderSD;
import com.dh.journey.widget.PraiseAfterView;
import com.dh.journey.widget.RefreshLoadLayoutIndex;
import com.dh.journey.widget.video.SampleCoverVideo;
import com.dh.journey.widget.video.ScrollCalculatorHelper;
import com.dh.journey.widget.video.SwitchUtil;
import com.nanchen.compresshelper.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DhBlogNewsFragmentGSYAuto extends BaseMvpFragment<DhBlogNewsPresenter> implements DhBlogNewsView, FragmentBackHandler {

    /**
     * Created in initView over blogEntities; its oneVideoItemProviderGSY holds the map from post
     * id to row player that the detail launch and the restore code look up.
     */
    protected BlogNewsAdapterGSYAuto blogNewsAdapter;
    /**
     * Next page to request. Setting it to 1 makes the next successful load replace the list
     * instead of appending to it.
     */
    int mCurrentPage = 1;
    /**
     * Page size sent with every getListBlog call.
     */
    int mPageSize = 10;
    @BindView(R.id.pl_footer)
    RelativeLayout pl_footer;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.suosuo_bt_rel)
    RelativeLayout searchBt;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.toolbar)
    Toolbar searchToolbar;
    @BindView(R.id.rv_news)
    RecyclerView mRvNews;
    /**
     * Backing list, handed by reference to the adapter, so every change here is followed by a
     * notify call on blogNewsAdapter.
     */
    public List<ListBlogEntity.DataBean> blogEntities = new ArrayList<>();
    /**
     * Position of the last tapped row, -1 until the first tap. Bus commands "1" to "5",
     * praiseBlogFail, onResume and shuaResume all act on this row, and it keeps its value when the
     * list is reloaded.
     */
    public int clickIndex = -1;
    @BindView(R.id.refreshLoadLayout)
    public RefreshLoadLayoutIndex refreshLoadLayout;
    /**
     * While true, initData shows the full-screen loading layout; a successful load clears it and a
     * failed load sets it again.
     */
    public boolean showloadtype = true;
    /**
     * Row player that received the cloned play state on return from the detail page.
     */
    SampleCoverVideo MsampleCoverVideo;
    int firstVisibleItem, lastVisibleItem;

    /**
     * Bundle key under which the tapped post is passed to TweetDetialActivity.
     */
    public static final String BLOG_DETIAL = "blog_detial";
    /**
     * Compared with GSYVideoManager.getPlayTag() in the scroll listener; only a player whose tag
     * equals this value is released when its row scrolls off screen.
     */
    public static final String TAG = "TT2";
    /**
     * Last VideoEntity received on the video channel; shuaResume only logs its seek and state.
     */
    VideoEntity videoEntity = new VideoEntity();
    /**
     * Kept so onDestroy can unregister the same subscription it registered under "refresh" plus
     * type.
     */
    Flowable flowable;
    Flowable flowableVideo;
    /**
     * Feed type from the "type" argument; it suffixes both bus channel names, is sent with every
     * page request and is compared with MyApplication.playType in onResume.
     */
    private int type;
    /**
     * Inflated once and reused by onCreateView; it also anchors every snackbar shown here.
     */
    View rootView;

    LinearLayoutManager linearLayoutManager;
    ScrollCalculatorHelper scrollCalculatorHelper;

    /**
     * True while a refresh or load-more request is outstanding; the list's touch listener swallows
     * all touches during that time, and list success, list failure or an offline load-more clear
     * it.
     */
    boolean mIsRefreshing = false;
    @BindView(R.id.video_full_container)
    FrameLayout videoFullContainer;
    /**
     * Player most recently reported by the video provider through setVideoPaler.
     */
    StandardGSYVideoPlayer gsyVideoPlayerAuto;

    /**
     * Static, so it is shared by every instance of this fragment whatever its type. onPause pauses
     * playback only when it is true, and this class only ever sets it to false, when a video post
     * is opened, so that video keeps playing into the detail page.
     */
    public static boolean isPause;

    @Override
    public void onPause() {
        // Pauses the shared GSY player only when isPause allows it.
        super.onPause();
        Log.i("rrrrrrrrrrrrrrrrrrrrr", isPause + "");
        if (isPause)
            GSYVideoManager.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.i("kkkkkkk", "asdsadasd");
        } else {
            Log.i("kkkkkkk", "1111");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The blacklist is fetched again on each resume, so blackListSuccess rewrites Me's blocked
        // ids every time.
        mvpPresenter.blackList();
        Log.i("kkkkkkk", "mT==" + MyApplication.playType + ",TT==" + type + ",playstop==" + MyApplication.playstop + ",enterInfo==" + MyApplication.enterInfo);
        // Restore logic runs only in the fragment whose type matches the one recorded in
        // MyApplication.playType. Other feed types do nothing here.
        if (MyApplication.playType == type) {
            // Restore only when something is playing, a row was tapped, playback was not stopped
            // elsewhere, and enterInfo marks a return from the detail page.
            if (GSYVideoManager.instance().getPlayPosition() >= 0 && clickIndex != -1 && !MyApplication.playstop && MyApplication.enterInfo) {

                // Handler built on the main thread, so the runnable runs on the main thread 300 ms
                // later. The player is looked up by the tapped post's id, not by its position.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MsampleCoverVideo = blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId());
                        SwitchUtil.clonePlayState(MsampleCoverVideo);
                        MsampleCoverVideo.setSurfaceToPlay();
                    }
                }, 300);

            } else if (MyApplication.playstop) {

                // When playback was stopped elsewhere, every video is released 50 ms later and the
                // rows are rebound without a playing player.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        blogNewsAdapter.oneVideoItemProviderGSY.setPlaying(false);
                        GSYVideoManager.releaseAllVideos();
                        blogNewsAdapter.notifyDataSetChanged();
                    }
                }, 50);
            }
            // Cleared in both branches, so a later resume that did not pass through the detail
            // page skips the restore.
            MyApplication.enterInfo = false;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video, then unregisters both channels under the same type-suffixed names
        // that RxListener registered.
        GSYVideoManager.releaseAllVideos();
        RxFlowableBus.getInstance().unregister("refresh" + type, flowable);
        RxFlowableBus.getInstance().unregister("flowableVideo" + type, flowableVideo);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once; if the view is created again, the cached view and its list are
        // returned as they are.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_blog_news, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View partentView, Bundle savedInstanceState) {
        super.onViewCreated(partentView, savedInstanceState);
        // The arguments must be present, and a missing "type" key yields 0, which matches no
        // branch in shuaxinYemian. Type is read first because initData, RxListener and the bus
        // names all depend on it.
        type = getArguments().getInt("type");
        ButterKnife.bind(getActivity());
        mvpPresenter.blackList();
        // initView has to run before initListerer and RxListener, since both attach to the adapter
        // created there.
        initView();
        initData();
        initRefresh();
        initListerer();
        RxListener();
    }

    private void initView() {

        // Defines a band centred on the screen, 180 dp above and below the middle. On a 1920 px
        // screen at density 3, 180 dp is 540 px, so top is 960 - 540 = 420 and bottom is 960 + 540
        // = 1500.
        int top = CommonUtil.getScreenHeight(getActivity()) / 2 - CommonUtil.dip2px(getActivity(), 180);
        int bottom = CommonUtil.getScreenHeight(getActivity()) / 2 + CommonUtil.dip2px(getActivity(), 180);

        // Helper bound to the player view id R.id.video_item_player and to that band.
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, top, bottom);

        blogNewsAdapter = new BlogNewsAdapterGSYAuto(mActivity, blogEntities, 0);
        // Stable ids let RecyclerView keep each row bound to the same item across the many
        // notifyDataSetChanged calls in this class.
        blogNewsAdapter.setHasStableIds(true);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRvNews.setLayoutManager(linearLayoutManager);
        mRvNews.setAdapter(blogNewsAdapter);

        // The provider reports its current player, which is kept in gsyVideoPlayerAuto; the
        // full-screen callback is left empty.
        blogNewsAdapter.oneVideoItemProviderGSY.getVideoPalyerIndexLis(new OneVideoItemProviderGSYAuto.VideoPalyerLis() {
            @Override
            public void setVideoPaler(StandardGSYVideoPlayer gsyVideoPlayer) {
                gsyVideoPlayerAuto = gsyVideoPlayer;
            }

            @Override
            public void onclickFull(StandardGSYVideoPlayer gsyVideoPlayerAuto) {

            }
        });
        mRvNews.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so the list can't be scrolled or tapped while
                // a request is running.
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These are the listener's own fields, which shadow the fragment fields of the
                // same names.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                Log.i("kkkkkkkkkkkk", GSYVideoManager.instance().getPlayPosition() + "===");
                // A negative play position means nothing is playing, so the scroll needs no check.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    Log.i("kkkkkkkkkkkk", position + "===" + GSYVideoManager.instance().getPlayTag());

                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(TAG) && (position < firstVisibleItem || position > lastVisibleItem)) {

                        // A player in full screen is left alone even though its row has left the
                        // list.
                        if (!GSYVideoManager.isFullState(mActivity)) {
                            //滑出去了
                            blogNewsAdapter.oneVideoItemProviderGSY.setPlaying(false);
                            GSYVideoManager.releaseAllVideos();
                            // Rebinds every row, so no row still shows the released player as
                            // playing.
                            blogNewsAdapter.notifyDataSetChanged();
                        }
                    }
                }


            }
        });

        searchBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before the search screen opens.
                GSYVideoManager.releaseAllVideos();
                blogNewsAdapter.oneVideoItemProviderGSY.setPlaying(false);
                blogNewsAdapter.notifyDataSetChanged();
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * <p>
     * 获取NavigationBar高度
     */

    private int getNavigationBarHeight() {
        Resources resources = mActivity.getResources();
        // Looks up the platform dimen "navigation_bar_height" by name. If it does not exist,
        // getIdentifier returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度  
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }

    /**
     * DESCRIPTION:
     * 判断是否有虚拟按键
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        //通过判断设备是否有返回键、菜单键(不是虚拟键,是手机屏幕外的按键)来确定是否有navigation bar
        boolean haveNav = ViewConfiguration.get(context).hasPermanentMenuKey();
        // The operator | binds tighter than ?:, so the result is true only when the device has
        // neither a permanent menu key nor a hardware back key.
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return haveNav | hasBackKey ? false : true;
    }

    /**
     * Chooses which footer follows the keyboard: popfooter when true, pl_footer when false.
     */
    private boolean isPopUp = false;
    private RelativeLayout popfooter;

    private void initListerer() {
        SoftKeyBoardListener.setListener(getActivity().getWindow(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {

                // The chosen footer is shown with a bottom margin equal to the keyboard height, so
                // it sits just above the keyboard. In the popup branch the navigation bar height
                // is added when the device has one; for example, a keyboard of 800 px and a bar of
                // 126 px give a margin of 926 px.
                if (isPopUp) {
                    int bttom = height;
                    /**
                     * 有虚拟导航栏时加上导航栏高度
                     */
                    if (checkDeviceHasNavigationBar(getActivity())) {
                        bttom += getNavigationBarHeight();
                    }
                    popfooter.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popfooter.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, bttom);
                    popfooter.setVisibility(View.VISIBLE);
                    layoutParams.setMargins(0, 0, 0, bttom);
                    Log.d("height", checkDeviceHasNavigationBar(getActivity()) + "" + bttom);
                } else {
                    int bttom = height;
                    pl_footer.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pl_footer.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, bttom);
                    pl_footer.setVisibility(View.VISIBLE);
                    layoutParams.setMargins(0, 0, 0, bttom);
                    Log.d("height", checkDeviceHasNavigationBar(getActivity()) + "" + bttom);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // On hide, the same footer is hidden and its margin reset to zero, ready for the
                // next show.
                if (isPopUp) {
                    popfooter.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popfooter.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    pl_footer.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pl_footer.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                }
            }
        });
        blogNewsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                Bundle bundle = new Bundle();
                // Set for every child click before the switch, so later callbacks and bus commands
                // refer to this row.
                clickIndex = position;
                Log.i("pppppppppppppp2", "onResume" + clickIndex);
                switch (view.getId()) {
                    case R.id.bt_follow:
                        // The button acts on the current followed flag. The list changes only when
                        // addFollowSuccess or cancleFollowSuccess arrives, and then it changes for
                        // every post by that user.
                        if (blogEntities.get(position).isFollowd()) {
                            mvpPresenter.cancleFollow(blogEntities.get(position).getUserId() + "");
                        } else {
                            mvpPresenter.addFollow(blogEntities.get(position).getUserId() + "");
                        }
                        break;
                    case R.id.iv_transfer:
                        // A post whose original user id is "0" is refused with a snackbar before
                        // any dialog opens.
                        if (blogEntities.get(position).getOriginalUserId().equals("0")) {
                            SnackbarUtil.showSnackShort(rootView, "该内容已不支持转发..");
                            return;
                        }
                        BaseDialog baseDialog = new BaseDialog(getActivity());
                        baseDialog.setTitle("正在转发..");
                        baseDialog.setCount("确定要转发这条观博？");
                        baseDialog.setCommit("转发");
                        baseDialog.setCancle("取消");
                        baseDialog.show();
                        baseDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the value 1 sends the forward request; any other value just
                                // closes the dialog.
                                if (which == 1) {
                                    String name = blogEntities.get(position).getUserName();
                                    mvpPresenter.forwarBlog(blogEntities.get(position).getId(), "", false);
                                }
                            }
                        });
                        break;
                    case R.id.item_icon:
                        // Opens the author's page with id, avatar, name and follow state, and
                        // passes this feed's type as "rxtype".
                        Intent intent = new Intent(mActivity, PersonalHomePagerActivity.class);
                        intent.putExtra("userId", blogEntities.get(position).getUserId());
                        intent.putExtra("headImage", blogEntities.get(position).getHeadPortrait());
                        intent.putExtra("nickName", blogEntities.get(position).getUserName());
                        intent.putExtra("isAllowed", blogEntities.get(position).isFollowd());
                        intent.putExtra("rxtype", type);
                        startActivity(intent);
                        break;
                    case R.id.item_drop_down:
                        showBottomSheetDialog(position);
                        break;
                    case R.id.blog_like_pl:
                    case R.id.image:
                    case R.id.iv_message:
                        // Post images, the comment icon and the like-list area all open the detail
                        // page.
                        clickIndex = position;
                        intent = new Intent(mActivity, TweetDetialActivity.class);
                        bundle.putParcelable(BLOG_DETIAL, blogEntities.get(position));
                        intent.putExtras(bundle);
                        intent.putExtra("RXType", type);
                        // For a video post, playback is kept running (isPause false), the row
                        // player's state is saved for SwitchUtil.clonePlayState on return, and the
                        // current position and row are passed as "seek" and "clickIndex".
                        if (!StringUtil.isEmpty(blogEntities.get(position).getVideo())) {
                            isPause = false;
                            SampleCoverVideo sampleCoverVideo = blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId());
                            SwitchUtil.savePlayState(sampleCoverVideo);
                            sampleCoverVideo.getGSYVideoManager().setLastListener(sampleCoverVideo);
                            intent.putExtra("seek", sampleCoverVideo.getCurrentPositionWhenPlaying());
                            intent.putExtra("clickIndex", clickIndex);

                        }
                        startActivity(intent);


                        // Any exception from hiding the keyboard is ignored so the detail launch
                        // is not affected.
                        try {
                            UIUtils.hideInputMethod(edit);
                        } catch (Exception e) {

                        }
                        break;

                    case R.id.iv_zan:
                        // Praise is toggled on screen before the server call, and praiseBlogFail
                        // toggles it back. A praised count of 5 becomes 4 and
                        // unpraised; the burst animation only runs when adding.
                        PraiseAfterView praiseAfterView = (PraiseAfterView) adapter.getViewByPosition(mRvNews, position, R.id.praiseafterview);
                        int praiseCount = blogEntities.get(position).getPraiseCount();
                        if (blogEntities.get(position).isPraised()) {
                            praiseCount--;
                            blogEntities.get(position).setPraiseCount(praiseCount);
                            blogEntities.get(position).setPraised(false);
                        } else {
                            blogEntities.get(position).setPraiseCount(praiseCount + 1);
                            blogEntities.get(position).setPraised(true);
                            praiseAfterView.addImageView();
                        }
                        // The icon is switched directly on the visible row view, with no adapter
                        // notify.
                        ImageView imageView = (ImageView) adapter.getViewByPosition(mRvNews, position, R.id.iv_zan);
                        if (blogEntities.get(position).isPraised()) {
                            imageView.setImageResource(R.mipmap.iv_zan);
                        } else {
                            imageView.setImageResource(R.mipmap.iv_zan_false);
                        }
                        // The same presenter call is sent whether the post was just praised or
                        // unpraised.
                        mvpPresenter.praiseBlog(blogEntities.get(position).getId() + "");
                        break;
                }

            }
        });

        // A tap on the row body follows the same detail path as the image and comment icons.
        blogNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int clickIndex) {
                // Qualified because the parameter has the same name as the field.
                DhBlogNewsFragmentGSYAuto.this.clickIndex = clickIndex;
                Intent intent = new Intent(mActivity, TweetDetialActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(BLOG_DETIAL, blogEntities.get(clickIndex));
                intent.putExtras(bundle);
                intent.putExtra("RXType", type);
                if (!StringUtil.isEmpty(blogEntities.get(clickIndex).getVideo())) {
                    isPause = false;
                    SampleCoverVideo sampleCoverVideo = blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId());
                    SwitchUtil.savePlayState(sampleCoverVideo);
                    sampleCoverVideo.getGSYVideoManager().setLastListener(sampleCoverVideo);
                    intent.putExtra("seek", sampleCoverVideo.getCurrentPositionWhenPlaying());
                    intent.putExtra("clickIndex", clickIndex);

                }

                startActivity(intent);
                try {
                    UIUtils.hideInputMethod(edit);
                } catch (Exception e) {

                }


            }
        });

    }

    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        // Sets the window alpha; an alpha of exactly 1 clears the dim-behind flag and any other
        // value adds it, so 0.5 dims what lies behind the window.
        final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * Needs a valid clickIndex and a player already stored for that post's id; the saved state is
     * cloned into it and its surface attached so playback resumes in the row.
     */
    private void shuaResume() {

        MsampleCoverVideo = blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId());

        SwitchUtil.clonePlayState(MsampleCoverVideo);
        MsampleCoverVideo.setSurfaceToPlay();
        Log.i("ppppppppppppppppppp", videoEntity.seek + "===" + videoEntity.state);

    }

    private void RxListener() {
        // Video-return events arrive on this channel. With a tapped row the state is restored into
        // it; with none, every video is stopped and the rows are rebound.
        flowableVideo = RxFlowableBus.getInstance().register("flowableVideo" + type);
        flowableVideo.subscribe(new Consumer<VideoEntity>() {
            @Override
            public void accept(VideoEntity e) throws Exception {

                if (clickIndex != -1) {
                    videoEntity = e;
                    shuaResume();
                } else {
                    Log.i("iiiiiiiiiiiiiiiiiii", "1");
                    GSYVideoManager.releaseAllVideos();
                    blogNewsAdapter.oneVideoItemProviderGSY.setPlaying(false);
                    blogNewsAdapter.notifyDataSetChanged();
                }
            }
        });

        // String commands for this feed type: "refresh" and "6" reload from page 1, "1" and "11"
        // add or remove one comment, "2" and "3" set or clear praise, "4" and "5" follow or
        // unfollow, "7" releases video and "8" to "10" hide the loading layout.
        flowable = RxFlowableBus.getInstance().register("refresh" + type);
        flowable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String appBusEntity) throws Exception {
                if ("refresh".equals(appBusEntity)) {
                    mCurrentPage = 1;
                    initData();
                } else if (appBusEntity.equals("1")) {
                    Log.d("ccc", clickIndex + "   " + blogEntities.toString());
                    // Commands that change a row do nothing while the list is empty or no row has
                    // been tapped.
                    if (blogEntities.size() == 0 || clickIndex <= -1)
                        return;
                    blogEntities.get(clickIndex).setCommentCount
                            (blogEntities.get(clickIndex).getCommentCount() + 1);
                    blogNewsAdapter.notifyDataSetChanged();

                } else if (appBusEntity.equals("11")) {
                    if (blogEntities.size() == 0 || clickIndex <= -1)
                        return;
                    blogEntities.get(clickIndex).setCommentCount
                            (blogEntities.get(clickIndex).getCommentCount() - 1);
                    blogNewsAdapter.notifyDataSetChanged();

                } else if (appBusEntity.equals("2")) {
                    if (blogEntities.size() == 0 || clickIndex <= -1)
                        return;
                    // Mirrors a praise made on the detail page: a count of 5 becomes 6 and the row
                    // is marked praised. Command "3" does the reverse.
                    blogEntities.get(clickIndex).setPraised(true);
                    blogEntities.get(clickIndex).setPraiseCount
                            (blogEntities.get(clickIndex).getPraiseCount() + 1);

                    blogNewsAdapter.notifyDataSetChanged();

                } else if (appBusEntity.equals("3")) {
                    if (blogEntities.size() == 0 || clickIndex <= -1)
                        return;
                    blogEntities.get(clickIndex).setPraised(false);
                    blogEntities.get(clickIndex).setPraiseCount
                            (blogEntities.get(clickIndex).getPraiseCount() - 1);
                    blogNewsAdapter.notifyDataSetChanged();

                } else if (appBusEntity.equals("4")) {
                    if (blogEntities.size() == 0 || clickIndex <= -1)
                        return;
                    // Besides the global follow count, every post whose author matches the tapped
                    // row's author is marked followed; if that author is "42", every post by "42"
                    // changes. An exception while comparing skips only that post.
                    Me.setFollowCount(Me.getFollowCount() + 1);
                    for (ListBlogEntity.DataBean bean : blogEntities) {
                        try {
                            if (blogEntities.get(clickIndex).getUserId().equals((bean.getUserId()))) {
                                bean.setFollowd(true);
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    blogNewsAdapter.notifyDataSetChanged();

                } else if (appBusEntity.equals("5")) {
                    if (blogEntities.size() == 0 || clickIndex <= -1)
                        return;
                    Me.setFollowCount(Me.getFollowCount() - 1);
                    for (ListBlogEntity.DataBean bean : blogEntities) {
                        if (blogEntities.get(clickIndex).getUserId().equals((bean.getUserId()))) {
                            bean.setFollowd(false);
                        }
                    }
                    Log.i("========5", "asdasdasd");
                    blogNewsAdapter.notifyDataSetChanged();
                } else if (appBusEntity.equals("6")) {
                    mCurrentPage = 1;
                    initData();
                } else if (appBusEntity.equals("7")) {
                    // Drops the SwitchUtil saved state as well as every player, then marks the
                    // provider as not playing.
                    SwitchUtil.release();
                    GSYVideoManager.releaseAllVideos();
                    blogNewsAdapter.oneVideoItemProviderGSY.setPlaying(false);
                } else if (appBusEntity.equals("8")) {
                    if (refreshLoadLayout != null) {
                        refreshLoadLayout.setVisibility(View.GONE);
                    }
                } else if (appBusEntity.equals("9")) {
                    if (refreshLoadLayout != null) {
                        refreshLoadLayout.setVisibility(View.GONE);
                    }
                } else if (appBusEntity.equals("10")) {
                    if (refreshLoadLayout != null) {
                        refreshLoadLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Assigned anew each time the sheet is built, so dialogListener has to run after
     * showBottomSheetDialog has looked them up.
     */
    Button cancle, report, follow, mJoinBlack, deleteBlog;

    /**
     * Button rules: join-black is hidden unless the author is followed. On your own post, report
     * and join-black are hidden and delete stays; on anyone else's post, delete is hidden. For
     * example, your own post shows only cancel and delete.
     */
    private void showBottomSheetDialog(final int position) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        final View commentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_blog_news, null);
        cancle = (Button) commentView.findViewById(R.id.cancle);
        report = (Button) commentView.findViewById(R.id.report);
        deleteBlog = (Button) commentView.findViewById(R.id.delete);
        mJoinBlack = (Button) commentView.findViewById(R.id.join_black);
        if (!blogEntities.get(position).isFollowd()) {
            mJoinBlack.setVisibility(View.GONE);
        }
        if (Me.getId().equals(blogEntities.get(position).getUserId())) {
            mJoinBlack.setVisibility(View.GONE);
            report.setVisibility(View.GONE);
        } else {
            deleteBlog.setVisibility(View.GONE);
        }

        dialog.setContentView(commentView);
        // Clears the background of the sheet's container so the layout's own background shows; any
        // failure is printed and the sheet still opens.
        try {
            ((ViewGroup) commentView.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(true);
        //点击外部区域可关闭
        dialog.setCanceledOnTouchOutside(true);
        //底部弹出bottomdialog
        dialog.show();
        // Listeners are attached after show and use the button fields set above.
        dialogListener(dialog, position);

    }

    private void dialogListener(final BottomSheetDialog dialog, final int postion) {
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(mActivity, ReportActivity.class);
                intent.putExtra("weiboid", blogEntities.get(postion).getId());
                // The first image is sent only when the post has at least one.
                if (blogEntities.get(postion).getImgs() != null && blogEntities.get(postion).getImgs().size() > 0) {
                    intent.putExtra("img", blogEntities.get(postion).getImgs().get(0));

                }
                intent.putExtra("name", blogEntities.get(postion).getUserName());
                intent.putExtra("content", blogEntities.get(postion).getContent());
                intent.putExtra("videoImg", blogEntities.get(postion).getVideoThumbnail());
                startActivity(intent);
            }
        });

        deleteBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position goes through to removeBlogSuccess, which reloads the whole list
                // rather than removing only this row.
                mvpPresenter.removeBlog(blogEntities.get(postion).getId(), postion);
                dialog.dismiss();
            }
        });
        mJoinBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.joinBlack(blogEntities.get(postion).getUserId());
                dialog.dismiss();
            }
        });
    }

    /**
     * Always restarts from page 1. While showloadtype is true and the layout is bound, the loading
     * layout is shown and its retry image calls initData again.
     */
    private void initData() {
        mCurrentPage = 1;
        if (showloadtype && refreshLoadLayout != null) {
            refreshLoadLayout.setVisibility(View.VISIBLE);
            refreshLoadLayout.LoadShow();
            ((ImageView) refreshLoadLayout.findViewById(R.id.load_false_bt)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }
        mvpPresenter.getListBlog(mCurrentPage, mPageSize, type);
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new CustomRefreshHeaderSD(getActivity()));
        refreshLayout.setRefreshFooter(new CustomRefreshFooterSD(getActivity()));
        // Pull to refresh restarts from page 1; the header is closed after 2 s whether or not the
        // response has arrived.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mIsRefreshing = true;
                refreshlayout.finishRefresh(2000);
                mCurrentPage = 1;
                mvpPresenter.getListBlog(mCurrentPage, mPageSize, type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more requests mCurrentPage as already advanced by the last successful page.
                // When offline, no request is made and the flag is cleared at once.
                mIsRefreshing = true;
                refreshlayout.finishLoadMore(2000);
                if (!NetworkUtils.isAvailable(mActivity)) {
                    mIsRefreshing = false;
                    return;
                }
                mvpPresenter.getListBlog(mCurrentPage, mPageSize, type);
            }
        });
    }

    @Override
    public void addFollowSuccess(BaseEntity entity, String userId) {
        // Only code "200" counts; then the follow count rises and every post by userId is marked
        // followed.
        if (entity.getCode().equals("200")) {
            Me.setFollowCount(Me.getFollowCount() + 1);
            for (ListBlogEntity.DataBean bean : blogEntities) {
                if (userId.equals(bean.getUserId())) {
                    bean.setFollowd(true);
                }
            }
            Log.i("11111111111111111111111", blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId()) + "====" + clickIndex);
            blogNewsAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void addFollowFail(String message) {

    }

    @Override
    public void cancleFollowSuccess(BaseEntity entity, String userId) {
        // No response code is checked here; the follow count drops and every post by userId is
        // marked unfollowed.
        SnackbarUtil.showSnackShort(rootView, "已取消关注");
        Me.setFollowCount(Me.getFollowCount() - 1);
        for (ListBlogEntity.DataBean bean : blogEntities) {
            if (userId.equals(bean.getUserId())) {
                bean.setFollowd(false);
            }
        }
        blogNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancleFollowFail(String message) {

    }

    @Override
    public void forwardBlogSuccess(ForwarBlogEntity entity) {
        // Codes "100" and "300" only show the server message. Any other code counts as success:
        // the article count rises, this list reloads and the other feed types are told to refresh.
        if (entity.getCode().equals("100") || entity.getCode().equals("300")) {
            SnackbarUtil.showSnackShort(rootView, entity.getMsg());
        } else {
            Me.setArticleCount(Me.getArticleCount() + 1);
            SnackbarUtil.showSnackShort(rootView, "转发成功！");
            mCurrentPage = 1;
            initData();
            shuaxinYemian();
        }
    }

    @Override
    public void forwardBlogFail(String message) {

    }

    @Override
    public void getListBlogSuccess(ListBlogEntity entity) {

       // An empty page leaves the counter where it is, so the same page is asked for next time.
        mIsRefreshing = false;
        // A page-1 response replaces the list and any later page is appended. For example, a first
        // page of 10 moves the counter to 2, and a further 10 moves it to 3.
        if (CheckUtil.responseIsTrue(entity.getCode()) && entity != null) {
            if (mCurrentPage == 1) {
                blogEntities.clear();
            }
            if (entity.getData().size() != 0) {
                mCurrentPage++;
            }
            blogEntities.addAll(entity.getData());
            showloadtype = false;

            // The loading layout is hidden 2 s after the data is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLoadLayout != null)
                        refreshLoadLayout.setVisibility(View.GONE);
                }
            }, 2000);
            blogNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getListBlogFail(String message) {
        mIsRefreshing = false;
        // The loading layout is shown again, and 2 s later switches to its failed state, whose
        // retry image initData wired up.
        showloadtype = true;
        if (refreshLoadLayout != null)
            refreshLoadLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLoadLayout.LoadFalse();
            }
        }, 2000);
    }

    @Override
    public void searchBlogSuccess(ListBlogEntity entity) {
        // Page 1 replaces the list with a full notify; later pages append and notify only the new
        // range. With 10 rows and 10 new ones, notifyItemRangeInserted(10, 10). Unlike
        // getListBlogSuccess, the counter advances even for an empty page.
        if (CheckUtil.responseIsTrue(entity.getCode()) && entity.getData() != null) {
            if (mCurrentPage == 1) {
                blogEntities.clear();
                if (blogEntities != null) {
                    blogEntities.addAll(entity.getData());
                }
                blogNewsAdapter.notifyDataSetChanged();
            } else {
                int oldSize = blogEntities.size();
                if (blogEntities != null) {
                    blogEntities.addAll(entity.getData());
                }
                blogNewsAdapter.notifyItemRangeInserted(oldSize, blogEntities.size() - oldSize);
            }
            mCurrentPage++;
        }
    }

    @Override
    public void searchBlogFail(String message) {
    }

    @Override
    public void praiseBlogSuccess(BaseEntity entity, String userId) {
    }

    @Override
    public void praiseBlogFail(String message) {
        // Undoes the on-screen toggle on the clickIndex row once the index is checked against the
        // list bounds: a praised count of 6 becomes 5, unpraised. It relies on clickIndex still
        // being the praised row.
        if (clickIndex > -1 && clickIndex < blogEntities.size()) {
            ListBlogEntity.DataBean blog = blogEntities.get(clickIndex);
            blog.setPraiseCount(blog.isPraised() ? blog.getPraiseCount() - 1 : blog.getPraiseCount() + 1);
            blog.setPraised(!blog.isPraised());
            blogNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeBlogSuccess(BaseEntity entity, int position) {

        // Needs both CheckUtil acceptance and the exact code "200"; then the article count drops,
        // this list reloads from page 1 and the other types refresh.
        if (CheckUtil.responseIsTrue(entity.getCode()) && entity.getCode().equals("200")) {

            Me.setArticleCount(Me.getArticleCount() - 1);
            mCurrentPage = 1;
            initData();
            shuaxinYemian();
        }
    }

    @Override
    public void removeBlogFail(String message) {

    }

    @Override
    public void removeBlackSuccess(BaseEntity entity) {
        // Shows the server's message as it is.
        SnackbarUtil.showSnackShort(rootView, entity.getMsg());
    }

    @Override
    public void removeBlackFail(String message) {

    }

    @Override
    public void getImageInfoByQiiuSuccess(QiqiuImageEntity entity, String pic) {

        // The size found for thumbnail pic is copied to every post whose video thumbnail equals
        // pic.
        if (entity != null) {
            Log.i("fffffffffffffffffffff", entity.getWidth() + "===" + blogEntities.size());
            for (int i = 0; i < blogEntities.size(); i++) {
                if (!StringUtil.isEmpty(blogEntities.get(i).getVideoThumbnail()) && blogEntities.get(i).getVideoThumbnail().equals(pic)) {

                    blogEntities.get(i).setVideoThumbnailWidth(entity.getWidth());
                    blogEntities.get(i).setVideoThumbnailHeight(entity.getHeight());
                }


            }
        }

        // Counts responses against imageurlList. With 3 URLs and the counter at 1, the first two
        // responses raise it to 2 and 3, and the third matches 3, rebinds the list and hides the
        // loading layout after 5 s.
        if (qiniuImageIndex == imageurlList.size()) {
            showloadtype = false;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLoadLayout != null)
                        refreshLoadLayout.setVisibility(View.GONE);
                }
            }, 5000);
            blogNewsAdapter.notifyDataSetChanged();
            qiniuImageIndex = 0;
        }

        // Runs after the reset too, so the counter is 1 when the next round begins.
        qiniuImageIndex = qiniuImageIndex + 1;

    }

    @Override
    public void getImageInfoByQiiuFail(String message) {
    }

    /**
     * URLs whose image info is being waited on; its size is the number of responses that ends a
     * round.
     */
    List<String> imageurlList = new ArrayList<>();
    /**
     * Starts at 1 because the check in getImageInfoByQiiuSuccess runs before the increment.
     */
    private int qiniuImageIndex = 1;

    private void shuaxinYemian() {
        // Posts "refresh" to the three other feed types and skips this one, which has already
        // reloaded through initData. Types outside 1 to 4 post nothing.
        switch (type) {
            case 1:
                RxFlowableBus.getInstance().post("refresh2", "refresh");
                RxFlowableBus.getInstance().post("refresh3", "refresh");
                RxFlowableBus.getInstance().post("refresh4", "refresh");
                break;
            case 2:
                RxFlowableBus.getInstance().post("refresh1", "refresh");
                RxFlowableBus.getInstance().post("refresh3", "refresh");
                RxFlowableBus.getInstance().post("refresh4", "refresh");
                break;
            case 3:
                RxFlowableBus.getInstance().post("refresh1", "refresh");
                RxFlowableBus.getInstance().post("refresh2", "refresh");
                RxFlowableBus.getInstance().post("refresh4", "refresh");
                break;
            case 4:
                RxFlowableBus.getInstance().post("refresh1", "refresh");
                RxFlowableBus.getInstance().post("refresh2", "refresh");
                RxFlowableBus.getInstance().post("refresh3", "refresh");
                break;

        }
    }

    @Override
    protected DhBlogNewsPresenter createPresenter() {
        // Presenter bound to this fragment as its view.
        return new DhBlogNewsPresenter(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when GSY consumes the back press by leaving full screen; false lets the
        // host handle it.
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return false;
    }

    @Override
    public void blackListSuccess(BlackListEntity entity) {
        String blackIds = "";
        String userIds = "";
        // Joins the blocked user ids with commas; entries 7 and 9 give "7,9". An empty list stores
        // an empty string.
        if (entity != null && entity.getData().size() >= 0) {
            for (int i = 0; i < entity.getData().size(); i++) {
                blackIds = blackIds + entity.getData().get(i).getBlockUserId();
                userIds = userIds + entity.getData().get(i).getUserId();
                if (i < entity.getData().size() - 1) {
                    blackIds = blackIds + ",";
                    userIds = userIds + ",";
                }
            }
        }


        // Replaces Me's blocked ids on every response, including the one fetched on each resume.
        Me.setBlackIds(blackIds);

        Log.d("blackIds", blackIds);

    }

    @Override
    public void getblackListFail(String message) {

    }
}
