/*
 * Shows the blog posts that match a search text in a pull-to-refresh list, where some rows embed a
 * video player shared through GSYVideoManager. A search text arriving on the "SearchNews" bus
 * channel resets paging and calls initData, which asks the presenter for a page. The presenter
 * answers through the DhBlogNewsView callbacks, which fill blogEntities and refresh the adapter
 * built over that same list. Row clicks record clickIndex, and later presenter callbacks and
 * "refresh"+type bus messages apply their changes to that row. Video playback is handed to the
 * detail screen with SwitchUtil and the isPause flag, then restored in onResume or through the
 * "flowableVideo"+type channel.
 */
package com.dh.journey.ui.fragment.blog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.blog.DhBlogNewsView;
import com.dh.journey.widget.BaseDialog;
import com.dh.journey.widget.CustomRefreshFooterSD;
import com.dh.journey.widget.CustomRefreshHeaderSD;
import com.dh.journey.widget.PraiseAfterView;
import com.dh.journey.widget.RefreshLoadLayout;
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

public class SearchNewsFragment extends BaseMvpFragment<DhBlogNewsPresenter> implements DhBlogNewsView, FragmentBackHandler {

    /**
     * Play tag compared with GSYVideoManager's current tag in onScrolled, so a playing video is
     * stopped on scroll only when it carries this tag.
     */
    public static final String TAG = "TT2";
    /**
     * Extra key under which the clicked post is put as a Parcelable when TweetDetialActivity is
     * opened.
     */
    public static final String BLOG_DETIAL = "blog_detial";
    public static int indexPostion = -1;
    public static boolean isPlaying;
    public static int indexPostion2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_news)
    RecyclerView mRvNews;
    StandardGSYVideoPlayer gsyVideoPlayerAuto;
    SampleCoverVideo MsampleCoverVideo;
    /**
     * Next page to request, counting from 1. Each successful response increments it, and every
     * reset sets it back to 1 so the next response replaces the list instead of appending to it.
     */
    int mCurrentPage = 1;
    int mPageSize = 5;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter is built over blogEntities itself, so every change to that list has to be
     * followed by a notify call on this adapter.
     */
    protected BlogNewsAdapterGSYAuto blogNewsAdapter;
    public List<ListBlogEntity.DataBean> blogEntities = new ArrayList<>();
    /**
     * Position of the last clicked row, or -1 when none. Bus messages, the praise rollback and the
     * seek restoration all act on the entry at this index.
     */
    public int clickIndex = -1;

    /**
     * While true, initData shows the loading overlay. A failed list response sets it back to true
     * and a successful one clears it.
     */
    public boolean showloadtype = true;
    @BindView(R.id.refreshLoadLayout)
    public RefreshLoadLayout refreshLoadLayout;
    Flowable flowable;
    Flowable flowable2;
    @BindView(R.id.suosuo_bt_rel)
    RelativeLayout searchBt;
    /**
     * Set to 5 in onViewCreated; it suffixes the bus channel names and is sent as "RXType" or
     * "rxtype" to the screens opened from here.
     */
    private int type;
    int lastVisibleItem;
    int firstVisibleItem;
    /**
     * Empty until a search arrives on the bus; while it is empty, initData clears the list and
     * sends no request.
     */
    private String searchText = "";
    /**
     * Set true on every resume and false just before a video post's detail screen opens, so
     * onPause pauses the shared player only when playback is not being handed over.
     */
    boolean isPause = false;
    Button cancle, report, deleteBlog, follow;
    Button mJoinBlack;

    Flowable flowableVideo;
    ScrollCalculatorHelper scrollCalculatorHelper;

    LinearLayoutManager linearLayoutManager;
    /**
     * Inflated once and returned again on later onCreateView calls; it is also the anchor view for
     * every snackbar shown here.
     */
    View rootView;

    @Override
    public void onPause() {
        super.onPause();
        if (isPause) {
            GSYVideoManager.onPause();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player and removes the three bus subscriptions under the same keys
        // RxListener registered them with.
        GSYVideoManager.releaseAllVideos();
        RxFlowableBus.getInstance().unregister("refresh" + type, flowable);
        RxFlowableBus.getInstance().unregister("flowableVideo" + type, flowableVideo);
        RxFlowableBus.getInstance().unregister("SearchNews", flowable2);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = true;
        Log.i("kkkkkkk", "mT==" + MyApplication.playType + ",TT==" + type + ",playstop==" + MyApplication.playstop + ",enterInfo==" + MyApplication.enterInfo);
        // Acts only when the global play type matches this list. If a video still has a play
        // position, a row was clicked, playback was not stopped and enterInfo is set, the clicked
        // row's player takes the saved state back after 300 ms; if playstop is set, all playback
        // is stopped after 50 ms instead.
        if (MyApplication.playType == type) {
            if (GSYVideoManager.instance().getPlayPosition() >= 0 && clickIndex != -1 && !MyApplication.playstop && MyApplication.enterInfo) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The row's player is found in the provider's map by the clicked post's
                        // id; clonePlayState copies in the state saved when the detail screen
                        // opened, and setSurfaceToPlay continues on this row's surface.
                        MsampleCoverVideo = blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId());
                        SwitchUtil.clonePlayState(MsampleCoverVideo);
                        MsampleCoverVideo.setSurfaceToPlay();
                    }
                }, 300);
            } else if (MyApplication.playstop) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        blogNewsAdapter.oneVideoItemProviderGSY.setPlaying(false);
                        GSYVideoManager.releaseAllVideos();
                        blogNewsAdapter.notifyDataSetChanged();
                    }
                }, 50);
            }
            // Cleared after the check so the restore runs once per return from a detail screen.
            MyApplication.enterInfo = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only the first time; later calls return the kept view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_blog_news_search, container, false);
            ButterKnife.bind(this.getActivity());
        }
        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates blogNewsAdapter, which the refresh, listener and data
        // setup all use. With searchText still empty, this first initData only clears the list.
        type = 5;
        initView();
        initRefresh();
        initListerer();
        initData();
        RxListener();
        toolbar.setVisibility(View.GONE);
    }

    private void initView() {
        // Defines a band of 180 dp above and below the screen centre. Example: a 1920 px tall
        // screen at density 3 gives 540 px, so top is 960 - 540 = 420 and bottom is 960 + 540 =
        // 1500.
        int top = CommonUtil.getScreenHeight(getActivity()) / 2 - CommonUtil.dip2px(getActivity(), 180);
        int bottom = CommonUtil.getScreenHeight(getActivity()) / 2 + CommonUtil.dip2px(getActivity(), 180);
        // The helper receives the player view id and that band, and is given every scroll state
        // change below.
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, top, bottom);
        blogNewsAdapter = new BlogNewsAdapterGSYAuto(mActivity, blogEntities, 0);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRvNews.setLayoutManager(linearLayoutManager);
        mRvNews.setAdapter(blogNewsAdapter);

        // Keeps the player the video provider reports; the fullscreen callback does nothing here.
        blogNewsAdapter.oneVideoItemProviderGSY.getVideoPalyerIndexLis(new OneVideoItemProviderGSYAuto.VideoPalyerLis() {
            @Override
            public void setVideoPaler(StandardGSYVideoPlayer vp) {
                gsyVideoPlayerAuto = vp;

            }

            @Override
            public void onclickFull(StandardGSYVideoPlayer player) {

            }
        });
        mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // These shadow the fragment fields of the same name, so the fragment's own
            // firstVisibleItem and lastVisibleItem are never updated by this listener.
            int firstVisibleItem;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: the video at position 3 is playing and rows 5 to 9 are visible; 3 is
                // below 5, so playback is released and the rows rebound, unless the player is
                // fullscreen.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    if (GSYVideoManager.instance().getPlayTag().equals(TAG)) {
                        if ((position < firstVisibleItem || position > lastVisibleItem)) {
                            if (!GSYVideoManager.isFullState(mActivity)) {
                                // the playing item scrolled out of view and is not fullscreen
                                GSYVideoManager.releaseAllVideos();
                                blogNewsAdapter.oneVideoItemProviderGSY.setPlaying(false);
                                blogNewsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
        searchBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initListerer() {
        blogNewsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PraiseAfterView praiseAfterView;
                Bundle bundle = new Bundle();
                // Recorded before the switch so every branch, and any later callback or bus
                // message, targets this row.
                clickIndex = position;
                switch (view.getId()) {
                    case R.id.iv_message:
                    case R.id.zhuanfa_head:
                        clickIndex = position;
                        Intent intent = new Intent(mActivity, TweetDetialActivity.class);
                        bundle.putParcelable(BLOG_DETIAL, blogEntities.get(position));
                        intent.putExtras(bundle);
                        intent.putExtra("RXType", type);
                        // For a video post, isPause is cleared so onPause leaves the shared player
                        // running, the play state is saved, and the current position travels as
                        // "seek" so the detail screen can continue from it.
                        if (!StringUtil.isEmpty(blogEntities.get(position).getVideo())) {
                            isPause = false;
                            SampleCoverVideo video = blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId());
                            SwitchUtil.savePlayState(video);
                            intent.putExtra("seek", video.getCurrentPositionWhenPlaying());
                        }
                        startActivity(intent);
                        break;
                    // Praise is toggled locally before the request is sent. Example: count 10 and
                    // not praised becomes 11 and praised; count 10 and praised becomes 9 and not
                    // praised.
                    case R.id.iv_zan:
                        praiseAfterView = (PraiseAfterView) adapter.getViewByPosition(mRvNews, position, R.id.praiseafterview);
                        int praisecount = blogEntities.get(position).getPraiseCount();
                        if (blogEntities.get(position).isPraised()) {
                            praisecount = praisecount - 1;
                            blogEntities.get(position).setPraiseCount(praisecount);
                            blogEntities.get(position).setPraised(false);
                        } else {
                            // The praise animation runs only when a praise is added, not when it
                            // is removed.
                            praiseAfterView.addImageView();
                            blogEntities.get(position).setPraiseCount(praisecount + 1);
                            blogEntities.get(position).setPraised(true);
                        }
                        ImageView view1 = (ImageView) view.findViewById(R.id.iv_zan);
                        if (blogEntities.get(position).isPraised()) {
                            view1.setImageResource(R.mipmap.iv_zan);
                        } else {
                            view1.setImageResource(R.mipmap.iv_zan_false);

                        }
                        // If this request fails, praiseBlogFail reverses the local change on the
                        // row at clickIndex.
                        mvpPresenter.praiseBlog(blogEntities.get(position).getId() + "");
                        break;
                    case R.id.bt_follow:
                        // The current flag picks the request; addFollowSuccess or
                        // cancleFollowSuccess then updates every post by that user.
                        if (blogEntities.get(position).isFollowd()) {
                            mvpPresenter.cancleFollow(blogEntities.get(position).getUserId() + "");
                        } else {
                            mvpPresenter.addFollow(blogEntities.get(position).getUserId() + "");
                        }
                        break;
                    case R.id.item_drop_down:
                        showBottomSheetDialog(position);
                        break;
                    case R.id.iv_transfer:
                        // A post whose original user id is "0" cannot be forwarded; a snackbar is
                        // shown and nothing is sent.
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
                                // A which value of 1 is taken as confirmation; the forward is sent
                                // with empty text.
                                if (which == 1) {
                                    blogEntities.get(position).getUserName();
                                    mvpPresenter.forwarBlog(blogEntities.get(position).getId(), "", false);
                                }
                            }
                        });
                        break;
                    case R.id.image:
                        clickIndex = position;
                        Intent intent1 = new Intent(mActivity, TweetDetialActivity.class);
                        bundle.putParcelable(BLOG_DETIAL, blogEntities.get(position));
                        intent1.putExtras(bundle);
                        intent1.putExtra("RXType", type);
                        if (!StringUtil.isEmpty(blogEntities.get(position).getVideo())) {
                            isPause = false;
                            SampleCoverVideo video1 = blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId());
                            SwitchUtil.savePlayState(video1);
                            intent1.putExtra("seek", video1.getCurrentPositionWhenPlaying());
                        }
                        startActivity(intent1);
                        break;
                    case R.id.item_icon:
                        // Playback is stopped before the profile screen opens, because this path
                        // saves no play state.
                        GSYVideoManager.releaseAllVideos();
                        blogNewsAdapter.oneVideoItemProviderGSY.setPlaying(false);
                        blogNewsAdapter.notifyDataSetChanged();
                        Intent intent0 = new Intent(mActivity, PersonalHomePagerActivity.class);
                        intent0.putExtra("userId", blogEntities.get(position).getUserId());
                        intent0.putExtra("headImage", blogEntities.get(position).getHeadPortrait());
                        intent0.putExtra("nickName", blogEntities.get(position).getUserName());
                        intent0.putExtra("isAllowed", blogEntities.get(position).isFollowd());
                        intent0.putExtra("rxtype", type);
                        startActivity(intent0);
                        break;
                }
            }
        });
        // A tap elsewhere on the row opens the detail screen the same way as the message icon
        // does, including the video handoff.
        blogNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickIndex = position;
                Intent intent = new Intent(mActivity, TweetDetialActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(BLOG_DETIAL, blogEntities.get(position));
                intent.putExtras(bundle);
                intent.putExtra("RXType", type);
                if (!StringUtil.isEmpty(blogEntities.get(position).getVideo())) {
                    isPause = false;
                    SampleCoverVideo video = blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId());
                    SwitchUtil.savePlayState(video);
                    intent.putExtra("seek", video.getCurrentPositionWhenPlaying());
                }
                startActivity(intent);

            }
        });

    }

    /**
     * Continues or stops the clicked row's video from the last VideoEntity received. Example: seek
     * 12000 makes the player start at 12000 and play; seek 0 releases all playback and rebinds the
     * rows.
     */
    private void shuaResume() {
        SampleCoverVideo video = blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId());
        if (videoEntity.seek != 0) {
            video.setSeekOnStart(videoEntity.seek);
            video.startPlayLogic();
        } else {
            GSYVideoManager.releaseAllVideos();
            blogNewsAdapter.oneVideoItemProviderGSY.setPlaying(false);
            blogNewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Last value received on the video channel; shuaResume reads its seek.
     */
    VideoEntity videoEntity = new VideoEntity();

    private void RxListener() {
        // A video message with no clicked row has nothing to resume, so it stops all playback
        // instead.
        flowableVideo = RxFlowableBus.getInstance().register("flowableVideo" + type);
        flowableVideo.subscribe(new Consumer<VideoEntity>() {
            @Override
            public void accept(VideoEntity s) throws Exception {
                if (clickIndex != -1) {
                    videoEntity = s;
                    shuaResume();
                } else {
                    GSYVideoManager.releaseAllVideos();
                    blogNewsAdapter.oneVideoItemProviderGSY.setPlaying(false);
                    blogNewsAdapter.notifyDataSetChanged();
                }
            }
        });
        // Messages on this channel are string codes: "refresh" and "6" reload from page 1, "1"
        // adds a comment, "2" and "3" praise and unpraise, "4" and "5" follow and unfollow, and
        // "7" stops video.
        flowable = RxFlowableBus.getInstance().register("refresh" + type);
        flowable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if ("refresh".equals(s)) {
                    mCurrentPage = 1;
                    initData();
                } else if (s.equals("1")) {
                    Log.d("ccc", clickIndex + "   " + blogEntities.toString());
                    // Every row-specific code needs a non-empty list and a clicked row, and acts
                    // on the entry at clickIndex.
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        blogEntities.get(clickIndex).setCommentCount(blogEntities.get(clickIndex).getCommentCount() + 1);
                        blogNewsAdapter.notifyDataSetChanged();
                    }
                } else if (s.equals("2")) {

                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        blogEntities.get(clickIndex).setPraised(true);
                        blogEntities.get(clickIndex).setPraiseCount(blogEntities.get(clickIndex).getPraiseCount() + 1);
                        blogNewsAdapter.notifyDataSetChanged();
                    }
                } else if (s.equals("3")) {
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        blogEntities.get(clickIndex).setPraised(false);
                        blogEntities.get(clickIndex).setPraiseCount(blogEntities.get(clickIndex).getPraiseCount() - 1);
                        blogNewsAdapter.notifyDataSetChanged();
                    }
                } else if (s.equals("4")) {
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        // Follow changes update the user's follow count and every listed post by
                        // the clicked post's author, not just the clicked row.
                        Me.setFollowCount(Me.getFollowCount() + 1);
                        for (ListBlogEntity.DataBean entitie : blogEntities) {
                            if (blogEntities.get(clickIndex).getUserId().equals(entitie.getUserId())) {
                                entitie.setFollowd(true);
                            }
                        }
                        blogNewsAdapter.notifyDataSetChanged();
                    }
                } else if (s.equals("5")) {
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        Me.setFollowCount(Me.getFollowCount() - 1);
                        for (ListBlogEntity.DataBean entitie : blogEntities) {
                            if (blogEntities.get(clickIndex).getUserId().equals(entitie.getUserId())) {
                                entitie.setFollowd(false);
                            }
                        }
                        blogNewsAdapter.notifyDataSetChanged();
                    }
                } else if (s.equals("6")) {
                    mCurrentPage = 1;
                    initData();
                } else if (s.equals("7")) {
                    GSYVideoManager.releaseAllVideos();
                    blogNewsAdapter.oneVideoItemProviderGSY.setPlaying(false);
                    blogNewsAdapter.notifyDataSetChanged();
                }
            }
        });
        // This channel name has no type suffix; each message is a new search text.
        flowable2 = RxFlowableBus.getInstance().register("SearchNews");
        flowable2.subscribe(new Consumer<String>() {

            @Override
            public void accept(String s) throws Exception {
                // Paging and row selection are reset and the list emptied before the request, so
                // old results disappear while the new search is pending.
                mCurrentPage = 1;
                clickIndex = -1;
                blogEntities.clear();
                blogNewsAdapter.notifyDataSetChanged();
                searchText = s;
                initData();
            }
        });
    }

    private void showBottomSheetDialog(int position) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        View shareView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_blog_news, null);
        cancle = (Button) shareView.findViewById(R.id.cancle);
        report = (Button) shareView.findViewById(R.id.report);
        deleteBlog = (Button) shareView.findViewById(R.id.delete);
        mJoinBlack = (Button) shareView.findViewById(R.id.join_black);
        // The user's own posts hide the blacklist and report buttons; other users' posts hide the
        // delete button.
        if (Me.getId().equals(blogEntities.get(position).getUserId())) {
            mJoinBlack.setVisibility(View.GONE);
            report.setVisibility(View.GONE);
        } else {
            deleteBlog.setVisibility(View.GONE);

        }
        bottomSheetDialog.setContentView(shareView);
        // Makes the sheet's container transparent; if that fails, the error is printed and the
        // sheet is still shown.
        try {
            View parent = (View) shareView.getParent();
            parent.setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        // Must run after the button fields above are assigned, since dialogListener wires those
        // fields.
        dialogListener(bottomSheetDialog, position);
    }

    /**
     * Wires the four buttons of the sheet just shown, each acting on the post at the given
     * position.
     */
    private void dialogListener(BottomSheetDialog bottomSheetDialog, final int postion) {
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                Intent intent = new Intent(mActivity, ReportActivity.class);
                intent.putExtra("weiboid", blogEntities.get(postion).getId());
                // Only the first image is sent, and only when the post has images.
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
                // The position goes to the presenter and comes back in removeBlogSuccess.
                mvpPresenter.removeBlog(blogEntities.get(postion).getId(), postion);
                bottomSheetDialog.dismiss();
            }
        });
        mJoinBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.joinBlack(blogEntities.get(postion).getUserId());
                bottomSheetDialog.dismiss();
            }
        });
    }

    private void initData() {
        // Without a search text there is nothing to query, so the list is emptied and no request
        // is made.
        if (StringUtils.isEmpty(searchText)) {
            blogEntities.clear();
            blogNewsAdapter.notifyDataSetChanged();

        } else {
            // Shows the loading overlay and makes its retry button call initData again.
            if (showloadtype && refreshLoadLayout != null) {
                refreshLoadLayout.setVisibility(View.VISIBLE);
                refreshLoadLayout.LoadShow();
                ImageView load_false_bt = (ImageView) refreshLoadLayout.findViewById(R.id.load_false_bt);
                load_false_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
            // Requests page mCurrentPage with 5 posts per page; the result arrives in
            // searchBlogSuccess or searchBlogFail.
            mvpPresenter.searchBlog(searchText, mCurrentPage, mPageSize);

        }

    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new CustomRefreshHeaderSD(getActivity()));
        refreshLayout.setRefreshFooter(new CustomRefreshFooterSD(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after 2 seconds whether or not the response has arrived.
                refreshLayout.finishRefresh(2000);
                // Page 1 makes searchBlogSuccess replace the list instead of appending.
                mCurrentPage = 1;
                mvpPresenter.searchBlog(searchText, mCurrentPage, mPageSize);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer closes after 2 seconds; with no network it returns without sending a
                // request.
                refreshLayout.finishLoadMore(2000);
                if (!NetworkUtils.isAvailable(mActivity)) {
                    return;
                }
                // mCurrentPage was already advanced by the last success. Example: after page 1
                // succeeds it is 2, so this asks for page 2.
                mvpPresenter.searchBlog(searchText, mCurrentPage, mPageSize);


            }
        });
    }


    @Override
    public void addFollowFail(String msg) {

    }

    @Override
    public void addFollowSuccess(BaseEntity baseEntity, String blogid) {
        // Only response code "200" counts as a follow.
        if (baseEntity.getCode().equals("200")) {
            Me.setFollowCount(Me.getFollowCount() + 1);
            // The blogid argument is compared with each post's user id, so every listed post by
            // the followed user is marked.
            for (ListBlogEntity.DataBean entitie : blogEntities) {
                if (blogid.equals(entitie.getUserId())) {
                    entitie.setFollowd(true);
                }
            }
            // If the clicked row's video is mid-play, its position is handed to the provider
            // through setSeekIndex before the full rebind below.
            if (clickIndex != -1 && blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId()) != null && blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId()).getCurrentPositionWhenPlaying() != 0) {
                int c = blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId()).getCurrentPositionWhenPlaying();
                blogNewsAdapter.oneVideoItemProviderGSY.setSeekIndex(c);
            }
            blogNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void blackListSuccess(BlackListEntity blackListEntity) {

    }

    @Override
    public void cancleFollowFail(String msg) {

    }

    @Override
    public void cancleFollowSuccess(BaseEntity baseEntity, String blogid) {
        // This path shows the snackbar and applies the change without checking the response code.
        SnackbarUtil.showSnackShort(rootView, "已取消关注");
        Me.setFollowCount(Me.getFollowCount() - 1);
        for (ListBlogEntity.DataBean entitie : blogEntities) {
            if (blogid.equals(entitie.getUserId())) {
                entitie.setFollowd(false);
            }
        }
        if (clickIndex != -1 && blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId()) != null && blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId()).getCurrentPositionWhenPlaying() != 0) {
            int c = blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId()).getCurrentPositionWhenPlaying();
            blogNewsAdapter.oneVideoItemProviderGSY.setSeekIndex(c);
        }
        blogNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void forwardBlogSuccess(ForwarBlogEntity forwarBlogEntity) {
        // Codes "100" and "300" only show the server's message; any other code is treated as a
        // successful forward.
        if (forwarBlogEntity.getCode().equals("100") || forwarBlogEntity.getCode().equals("300")) {
            SnackbarUtil.showSnackShort(rootView, forwarBlogEntity.getMsg());
        } else {
            Me.setArticleCount(Me.getArticleCount() + 1);
            SnackbarUtil.showSnackShort(rootView, "转发成功！");
            // Reloads this list from page 1 and then asks the other lists to refresh.
            mCurrentPage = 1;
            initData();
            shuaxinYemian();
        }
    }

    @Override
    public void forwardBlogFail(String msg) {

    }

    @Override
    public void getImageInfoByQiiuFail(String msg) {

    }

    @Override
    public void getImageInfoByQiiuSuccess(QiqiuImageEntity qiqiuImageEntity, String imageurl) {

    }

    @Override
    public void getListBlogFail(String msg) {
        // Sets the flag back so the next initData shows the loading overlay again, and switches
        // the overlay to its failed state after 2 seconds.
        showloadtype = true;
        if (refreshLoadLayout != null) {
            refreshLoadLayout.setVisibility(View.VISIBLE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLoadLayout.LoadFalse();
            }
        }, 2000);


    }

    @Override
    public void getListBlogSuccess(ListBlogEntity blogEntity) {
        // On a good code: hides the overlay, replaces the list when on page 1 or appends
        // otherwise, advances the page, and keeps the clicked row's video position through the
        // rebind.
        if (CheckUtil.responseIsTrue(blogEntity.getCode())) {
            if (blogEntity != null) {
                showloadtype = false;
                if (refreshLoadLayout != null) {
                    refreshLoadLayout.setVisibility(View.GONE);
                }
                if (mCurrentPage == 1) {
                    blogEntities.clear();
                }
                blogEntities.addAll(blogEntity.getData());
                mCurrentPage++;
                int c = 0;
                if (clickIndex != -1 && (blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId())) != null && blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId()).getCurrentPositionWhenPlaying() != 0) {
                    c = blogNewsAdapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId()).getCurrentPositionWhenPlaying();
                    blogNewsAdapter.oneVideoItemProviderGSY.setSeekIndex(c);
                }
                blogNewsAdapter.notifyDataSetChanged();


            }
        }
    }

    @Override
    protected DhBlogNewsPresenter createPresenter() {
        return new DhBlogNewsPresenter(this);
    }

    @Override
    public void getblackListFail(String msg) {

    }

    @Override
    public void praiseBlogFail(String msg) {
        // Reverses the optimistic praise toggle. Example: praised with count 11 becomes not
        // praised with count 10.
        if (clickIndex > -1 && clickIndex < blogEntities.size()) {
            ListBlogEntity.DataBean blog = blogEntities.get(clickIndex);
            blog.setPraiseCount(blog.isPraised() ? blog.getPraiseCount() - 1 : blog.getPraiseCount() + 1);
            blog.setPraised(!blog.isPraised());
            blogNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void praiseBlogSuccess(BaseEntity baseEntity, String blogId) {

    }

    @Override
    public void removeBlackFail(String msg) {

    }

    @Override
    public void removeBlackSuccess(BaseEntity baseEntity) {
        SnackbarUtil.showSnackShort(rootView, baseEntity.getMsg());
    }

    @Override
    public void removeBlogFail(String msg) {

    }

    @Override
    public void removeBlogSuccess(BaseEntity baseEntity, int postion) {
        // Requires both the shared success check and code "200" before reloading and notifying the
        // other lists.
        if (CheckUtil.responseIsTrue(baseEntity.getCode()) && baseEntity.getCode().equals("200")) {
            Me.setArticleCount(Me.getArticleCount() - 1);
            mCurrentPage = 1;
            initData();
            shuaxinYemian();
        }
    }

    @Override
    public void searchBlogFail(String msg) {

    }

    @Override
    public void searchBlogSuccess(ListBlogEntity listBlogEntity) {
        // Nothing changes unless the code is good and data is present.
        if (CheckUtil.responseIsTrue(listBlogEntity.getCode()) && listBlogEntity.getData() != null) {
            if (refreshLoadLayout != null) {
                refreshLoadLayout.setVisibility(View.GONE);
            }
            // Page 1 replaces the list and rebinds everything; later pages are appended and only
            // the new rows are inserted.
            if (mCurrentPage == 1) {
                blogEntities.clear();
                if (blogEntities != null) {
                    blogEntities.addAll(listBlogEntity.getData());
                }
                blogNewsAdapter.notifyDataSetChanged();
            } else {
                // Example: 5 rows are shown and page 2 returns 5, so rows 5 to 9 are inserted with
                // startPostion 5 and count 5.
                int startPostion = blogEntities.size();
                if (blogEntities != null) {
                    blogEntities.addAll(listBlogEntity.getData());
                }
                blogNewsAdapter.notifyItemRangeInserted(startPostion, blogEntities.size() - startPostion);
            }
            mCurrentPage++;
        }

    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the player was leaving window fullscreen, so the host does not handle
        // the back press as well.
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return false;

    }

    // asks the other blog lists to refresh themselves
    private void shuaxinYemian() {
        // Each type from 1 to 4 posts "refresh" to the three other numbered channels; subscribers
        // like the one in RxListener respond by reloading from page 1.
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
}
