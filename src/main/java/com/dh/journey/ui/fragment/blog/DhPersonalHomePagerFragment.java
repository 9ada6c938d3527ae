/*
 * Shows one user's blog posts in a paged RecyclerView and keeps the rows, inline video playback
 * and counters in step with other screens. The presenter fetches pages into blogEntities, and the
 * view callbacks append them and redraw. Row clicks record clickIndex and open the detail
 * activity, saving the playing video's state and position so it can be reattached on return.
 * String messages on the bus channel "refresh6" update the clicked row's comment, praise and
 * follow state, reload, or stop all video. VideoEntity messages on "flowableVideo6" decide whether
 * playback is reattached or released, and the lifecycle callbacks pause, restore and release the
 * shared GSYVideoManager player.
 */
package com.dh.journey.ui.fragment.blog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.dh.journey.model.blog.ForwarBlogEntity;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.model.blog.VideoEntity;
import com.dh.journey.presenter.Blog.DhPersonalHomePagerpersenter;
import com.dh.journey.ui.activity.blog.TweetDetialActivity;
import com.dh.journey.ui.adapter.blog.PersonalAdapter;
import com.dh.journey.ui.adapter.blog.provider.OneVideoItemProviderGSYAutoUserInfo;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.NetworkUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.DhPersonalHomePagerView;
import com.dh.journey.widget.BaseDialog;
import com.dh.journey.widget.PraiseAfterView;
import com.dh.journey.widget.video.MediaHelp;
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

/**
 * Implements the presenter's view callbacks, and FragmentBackHandler so that a back press can
 * first leave full-screen video.
 */
public class DhPersonalHomePagerFragment extends BaseMvpFragment<DhPersonalHomePagerpersenter> implements DhPersonalHomePagerView, FragmentBackHandler {

    @BindView(R.id.rv_news)
    RecyclerView mRvNews;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private View rootView;
    /**
     * Suffix of the bus channel that praise toggles and their undo post on; when it is 6 the local
     * praise count is left alone, because the message lands on this fragment's own "refresh6"
     * subscriber, which changes the count itself.
     */
    private int Rxtype;
    public static final String USER_KEY = "user_key";

    LinearLayoutManager linearLayoutManager;
    PersonalAdapter adapter;
    ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Handed to the adapter at construction; it is cleared and appended in place rather than
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    List<ListBlogEntity.DataBean> blogEntities = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only after a successful page with data and
     * is reset to 1 before a reload so that the next success clears the list first.
     */
    int mCurrentPage = 1;
    int mPageSize = 10;


    Flowable flowable;
    Flowable flowableVideo;
    String userId;
    String name;
    String headImage;
    public static final String TAG = "TT2";
    /**
     * video
     */
    StandardGSYVideoPlayer gsyVideoPlayerAuto;
    /**
     * Adapter position of the last clicked row, or -1 before any click; the bus handlers,
     * praiseBlogFail and shuaResume all act on this row.
     */
    public int clickIndex = -1;
    /**
     * Set true on every resume and false when a video post is opened in the detail screen, so
     * onPause leaves the shared player unpaused while that screen shows the same video.
     */
    boolean isPause = false;
    /**
     * Last VideoEntity received on the video channel; shuaResume reads its seek to choose between
     * reattaching and only releasing.
     */
    VideoEntity videoEntity = new VideoEntity();

    SampleCoverVideo MsampleCoverVideo;

    private RecyclerView.OnScrollListener mScrollListener;

    /**
     * Packs the user id, bus type and allow flag into the arguments; onCreateView reads the id and
     * type back, so the fragment must be built here or getArguments returns null.
     */
    public static DhPersonalHomePagerFragment newInstance(String id, boolean isAllowed, int RxType) {
        DhPersonalHomePagerFragment fragment = new DhPersonalHomePagerFragment();
        Bundle args = new Bundle();
        args.putString(USER_KEY, id);
        args.putInt("RX_TYPE", RxType);
        args.putBoolean("isAllowd", isAllowed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the global player only when isPause is true, which is not the case right after a
        // video post was opened.
        if (isPause) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms isPause so the next onPause pauses playback again.
        isPause = true;


        Log.i("kkkkkkk", "mT==" + MyApplication.playType + ",TT==" + Rxtype + ",playstop==" + MyApplication.playstop + ",enterInfo==" + MyApplication.enterInfo);
        // Restores only when playType is 6: if the player still holds a play position, a row was
        // clicked, playstop is false and enterInfo is set, after 300 ms the clicked row's cover
        // video is found by blog id, its saved state is cloned back and its surface reattached; if
        // playstop is set, all video is released after 50 ms instead.
        if (MyApplication.playType == 6) {
            if (GSYVideoManager.instance().getPlayPosition() >= 0 && clickIndex != -1 && !MyApplication.playstop && MyApplication.enterInfo) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MsampleCoverVideo = adapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId());
                        SwitchUtil.clonePlayState(MsampleCoverVideo);
                        MsampleCoverVideo.setSurfaceToPlay();
                    }
                }, 300);
            } else if (MyApplication.playstop) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.oneVideoItemProviderGSY.setPlaying(false);
                        GSYVideoManager.releaseAllVideos();
                        adapter.notifyDataSetChanged();
                    }
                }, 50);
            }
            // Cleared whichever branch ran, so a later resume does not restore again unless the
            // flag is set again.
            MyApplication.enterInfo = false;
        }
        Log.i("iiiiiiiiiiiiiiiiiiii", flowableVideo + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the player and drops both subscriptions made in RxListener, using the same fixed
        // channel keys.
        GSYVideoManager.releaseAllVideos();
        RxFlowableBus.getInstance().unregister("refresh" + 6, flowable);
        RxFlowableBus.getInstance().unregister("flowableVideo" + 6, flowableVideo);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once and reuses the view afterwards.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_personal_homepager, container, false);

        }
        SwitchUtil.ListVideo = null;


        // Both values come from the arguments set in newInstance; Rxtype must be read before
        // onViewCreated posts on its channel.
        userId = getArguments().getString(USER_KEY);
        Rxtype = getArguments().getInt("RX_TYPE");
        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs before initView, which uses the bound RecyclerView and refresh layout.
        ButterKnife.bind(getActivity());
        initView();
        initData();
        initRefresh();
        // RxListener registers before the post below, so when Rxtype is 6 the "7" reaches this
        // fragment's own subscriber, which stops all video and redraws.
        RxListener();
        RxFlowableBus.getInstance().post("refresh" + Rxtype, "7");
    }

    private void initView() {
        // Defines a band 360 dp tall centred on the screen for the scroll helper: with a 1920 px
        // screen and 180 dp = 540 px, start = 960 - 540 = 420 and end = 960 + 540 = 1500.
        int start = (CommonUtil.getScreenHeight(getActivity()) / 2 - CommonUtil.dip2px(getActivity(), 180f));
        int end = (CommonUtil.getScreenHeight(getActivity()) / 2 + CommonUtil.dip2px(getActivity(), 180f));
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, start, end);
        adapter = new PersonalAdapter(mActivity, blogEntities, 1);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRvNews.setLayoutManager(linearLayoutManager);
        mRvNews.setAdapter(adapter);
        // Keeps the latest player reported by the video item provider; full-screen clicks are
        // ignored here.
        adapter.oneVideoItemProviderGSY.getVideoPalyerIndexLis(new OneVideoItemProviderGSYAutoUserInfo.VideoPalyerLis() {
            @Override
            public void setVideoPaler(StandardGSYVideoPlayer vpPlay) {
                gsyVideoPlayerAuto = vpPlay;
            }

            @Override
            public void onclickFull(StandardGSYVideoPlayer vpPlay) {

            }

        });
        // Removes a listener left from an earlier initView, so the list does not gain duplicate
        // scroll listeners.
        if (mScrollListener != null) {
            mRvNews.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mRvNews.getLayoutManager() instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) mRvNews.getLayoutManager()).findFirstVisibleItemPosition();
                    lastVisibleItem = ((LinearLayoutManager) mRvNews.getLayoutManager()).findLastVisibleItemPosition();
                    // Releases playback when the player belongs to this list (tag equals TAG) and
                    // its position scrolled out of view: playing at 3 with rows 5 to 9 visible
                    // gives 3 < 5, so it stops; full-screen playback is exempt.
                    if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                        int index = GSYVideoManager.instance().getPlayPosition();
                        Log.i("xxxxxxxxxxxxxxxxxx", index + "====" + lastVisibleItem);
                        if (GSYVideoManager.instance().getPlayTag().equals(TAG) && (index < firstVisibleItem || index > lastVisibleItem)) {
                            if (!GSYVideoManager.isFullState(mActivity)) {
                                adapter.oneVideoItemProviderGSY.setPlaying(false);
                                GSYVideoManager.releaseAllVideos();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        };
        mRvNews.addOnScrollListener(mScrollListener);

        // The pull gesture is turned off; further pages still arrive through load-more.
        refreshLayout.setEnableRefresh(false);

        // 设置子View的点击监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                Bundle bundle = new Bundle();
                // Set before the switch for every child view, so later bus messages and a praise
                // failure refer to this row.
                clickIndex = position;
                switch (view.getId()) {
                    case R.id.image:
                        clickIndex = position;
                        Intent intent = new Intent(mActivity, TweetDetialActivity.class);
                        bundle.putParcelable("blog_detial", blogEntities.get(position));
                        intent.putExtras(bundle);
                        intent.putExtra("RXType", 6);
                        // For a video post, stops onPause from pausing the player, looks up the
                        // row's cover video by blog id, saves its state and passes its current
                        // position as "seek"; the video map must hold that id or this throws.
                        if (!StringUtil.isEmpty(blogEntities.get(position).getVideo())) {
                            isPause = false;
                            SampleCoverVideo videoView = DhPersonalHomePagerFragment.this.adapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId());
                            SwitchUtil.savePlayState(videoView);
                            intent.putExtra("seek", videoView.getCurrentPositionWhenPlaying());
                        }
                        startActivity(intent);
                        break;
                    case R.id.iv_zan:
                        //点赞
                        PraiseAfterView praiseAfterView = (PraiseAfterView) adapter.getViewByPosition(
                                mRvNews, position, R.id.praiseafterview);
                        // Flips the praise locally before the request: liked with count 10 becomes
                        // unliked with 9 and posts "3"; unliked with 10 becomes liked with 11 and
                        // posts "2"; with Rxtype 6 the count change is left to the bus handler.
                        int count = blogEntities.get(position).getPraiseCount();
                        if (blogEntities.get(position).isPraised()) {
                            count--;
                            if (Rxtype != 6) {
                                blogEntities.get(position).setPraiseCount(count);
                            }
                            blogEntities.get(position).setPraised(false);
                            RxFlowableBus.getInstance().post("refresh" + Rxtype, "3");

                        } else {
                            // The praise animation runs only when liking, not when unliking.
                            praiseAfterView.addImageView();
                            if (Rxtype != 6) {
                                blogEntities.get(position).setPraiseCount(count + 1);
                            }
                            blogEntities.get(position).setPraised(true);
                            RxFlowableBus.getInstance().post("refresh" + Rxtype, "2");

                        }
                        ImageView iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
                        // The icon follows the flag just set, before the server has answered.
                        if (blogEntities.get(position).isPraised()) {
                            iv_zan.setImageResource(R.mipmap.iv_zan);
                        } else {
                            iv_zan.setImageResource(R.mipmap.iv_zan_false);

                        }
                        // Sent after the local flip; praiseBlogFail undoes the flip if the request
                        // fails.
                        mvpPresenter.praiseBlog(blogEntities.get(position).getId() + "");
                        break;
                    case R.id.iv_transfer:
                    case R.id.iv_message:
                    case R.id.zhuanfa_head:
                        final int currentIndex = position;
                        // Forward is refused when the original user id is "0"; the message and
                        // head clicks open the detail screen just like an image click and return
                        // before the dialog.
                        if (view.getId() == R.id.iv_transfer) {
                            if (blogEntities.get(position).getOriginalUserId().equals("0")) {
                                SnackbarUtil.showSnackShort(rootView, "该内容已不支持转发..");

                                return;
                            }
                        } else {
                            clickIndex = position;
                            Intent intent2 = new Intent(mActivity, TweetDetialActivity.class);
                            bundle.putParcelable("blog_detial", blogEntities.get(position));
                            intent2.putExtras(bundle);
                            intent2.putExtra("RXType", 6);
                            if (!StringUtil.isEmpty(blogEntities.get(position).getVideo())) {
                                isPause = false;
                                SampleCoverVideo videoView = DhPersonalHomePagerFragment.this.adapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId());
                                SwitchUtil.savePlayState(videoView);
                                intent2.putExtra("seek", videoView.getCurrentPositionWhenPlaying());
                            }
                            startActivity(intent2);
                            return;
                        }
                        // Forwarding needs confirmation; currentIndex is captured so the dialog
                        // acts on this row even if clickIndex changes while it is open.
                        final BaseDialog mDialog = new BaseDialog(getActivity());
                        mDialog.setTitle("正在转发..");
                        mDialog.setCount("确定要转发这条内容？");
                        mDialog.setCommit("转发");
                        mDialog.setCancle("取消");
                        mDialog.show();
                        mDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 1 is the commit button of BaseDialog
                                if (which == 1) {
                                    mvpPresenter.forwarBlog(blogEntities.get(currentIndex).getId(), "", false);
                                }

                            }
                        });
                        break;

                }
            }
        });

        // A click on the row itself opens the detail screen with the same video hand-off as an
        // image click.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickIndex = position;
                Intent intent = new Intent(mActivity, TweetDetialActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("blog_detial", blogEntities.get(position));
                intent.putExtras(bundle);
                intent.putExtra("RXType", 6);
                if (!StringUtil.isEmpty(blogEntities.get(position).getVideo())) {
                    isPause = false;
                    SampleCoverVideo videoView = DhPersonalHomePagerFragment.this.adapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId());
                    SwitchUtil.savePlayState(videoView);
                    intent.putExtra("seek", videoView.getCurrentPositionWhenPlaying());
                }
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Requests page mCurrentPage of mPageSize posts for userId; the reply arrives in
        // getBlogListSuccess or getBlogListFail.
        mvpPresenter.getBlogList(userId, mCurrentPage, mPageSize);
    }

    /**
     * 使用SmartRefreshLayout作为刷新控件
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh header after 2000 ms whatever the request returns, then
                // reloads from page 1.
                refreshlayout.finishRefresh(2000);
                mCurrentPage = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // Offline load-more only closes the footer; the page number stays, so the next
                // attempt asks for the same page.
                if (!NetworkUtils.isAvailable(mActivity)) {

                    return;
                }
                initData();

            }
        });
    }

    @Override
    public void getBlogListSuccess(ListBlogEntity blogEntity) {
        // Needs an accepted code and non-null data: the first load of 10 posts makes the page 2,
        // and a load-more then appends page 2 for 20 rows and moves to page 3.
        if (CheckUtil.responseIsTrue(blogEntity.getCode())) {
            if (blogEntity.getData() != null) {
                if (mCurrentPage == 1) {
                    blogEntities.clear();
                }
                blogEntities.addAll(blogEntity.getData());
                mCurrentPage++;
                // If a clicked row's video has a non-zero position, that position goes to the
                // provider as its seek index before the redraw.
                if (clickIndex != -1 && adapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId()) != null
                        && adapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId()).getCurrentPositionWhenPlaying() != 0) {
                    int seekIndex = adapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId()).getCurrentPositionWhenPlaying();
                    adapter.oneVideoItemProviderGSY.setSeekIndex(seekIndex);
                }
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void getBlogListFail(String msg) {

    }

    @Override
    public void forwardBlogSuccess(ForwarBlogEntity forwarBlogEntity) {
        // Code "100" returns silently; any other code shows a snackbar and asks the other lists to
        // reload.
        if (forwarBlogEntity.getCode().equals("100")) {
            return;
        } else {
            SnackbarUtil.showSnackShort(rootView, "转发成功！");
            shuaxinYemian();
        }
    }

    @Override
    public void forwardBlogFail(String msg) {

    }

    @Override
    public void praiseBlogSuccess(BaseEntity baseEntity) {

    }

    @Override
    public void praiseBlogFail(String msg) {
        // Undoes the local flip of the clicked row and tells the same channel the opposite.
        if (clickIndex > -1 && clickIndex < blogEntities.size()) {
            ListBlogEntity.DataBean blog = blogEntities.get(clickIndex);
            if (Rxtype != 6) {
                // The count is adjusted before the flag flips back: a failed like left praised
                // true with 11, so it returns to 10 and false, and "3" is posted.
                blog.setPraiseCount(blog.isPraised() ? blog.getPraiseCount() - 1 : blog.getPraiseCount() + 1);
            }
            blog.setPraised(!blog.isPraised());
            RxFlowableBus.getInstance().post("refresh" + Rxtype, blog.isPraised() ? "2" : "3");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected DhPersonalHomePagerpersenter createPresenter() {
        return new DhPersonalHomePagerpersenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases MediaHelp when the fragment itself is destroyed, after the view-level release
        // in onDestroyView.
        MediaHelp.release();
    }

    /**
     * Called only when clickIndex is set; with a non-zero seek it releases all video, resets the
     * playing flag, redraws and reattaches the clicked row's surface, and with seek 0 it only
     * releases and redraws.
     */
    private void shuaResume() {
        final SampleCoverVideo videoView = adapter.oneVideoItemProviderGSY.getvideoMap().get(blogEntities.get(clickIndex).getId());
        if (videoEntity.seek != 0) {
            Log.i("ppppppppppppppppppp", videoEntity.seek + "=" + videoEntity.state + "===" + clickIndex);
            GSYVideoManager.releaseAllVideos();
            adapter.oneVideoItemProviderGSY.setPlaying(false);
            adapter.notifyDataSetChanged();
            videoView.setSurfaceToPlay();
        } else {
            GSYVideoManager.releaseAllVideos();
            adapter.oneVideoItemProviderGSY.setPlaying(false);
            adapter.notifyDataSetChanged();
        }
    }

    private void RxListener() {
        // The key is fixed to 6 whatever Rxtype is; onDestroyView unregisters the same key.
        flowableVideo = RxFlowableBus.getInstance().register("flowableVideo" + 6);
        flowableVideo.subscribe(new Consumer<VideoEntity>() {
            @Override
            public void accept(VideoEntity o) throws Exception {
                // With no clicked row there is nothing to reattach, so playback is only stopped.
                if (clickIndex != -1) {
                    videoEntity = o;
                    shuaResume();
                } else {
                    GSYVideoManager.releaseAllVideos();
                    adapter.oneVideoItemProviderGSY.setPlaying(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Codes on this channel: "refresh" and "6" reload page 1, "1" adds a comment, "2" and "3"
        // like or unlike, "4" and "5" follow or unfollow, and "7" stops video.
        flowable = RxFlowableBus.getInstance().register("refresh" + 6);
        flowable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String o) throws Exception {

                if ("refresh".equals(o)) {
                    mCurrentPage = 1;
                    initData();
                } else if (o.equals("1")) {
                    // Row updates need a clicked row and a non-empty list.
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        blogEntities.get(clickIndex).setCommentCount(blogEntities.get(clickIndex).getCommentCount() + 1);
                        adapter.notifyDataSetChanged();
                    }
                } else if (o.equals("2")) {
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        blogEntities.get(clickIndex).setPraised(true);
                        blogEntities.get(clickIndex).setPraiseCount(blogEntities.get(clickIndex).getPraiseCount() + 1);
                        adapter.notifyDataSetChanged();
                    }
                } else if (o.equals("3")) {
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        blogEntities.get(clickIndex).setPraised(false);
                        blogEntities.get(clickIndex).setPraiseCount(blogEntities.get(clickIndex).getPraiseCount() - 1);
                        adapter.notifyDataSetChanged();
                    }
                } else if (o.equals("4")) {
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        Me.setFollowCount(Me.getFollowCount() + 1);
                        // Follow state is set on every row by the clicked row's author, not only
                        // on the clicked row, and the user's follow count changes by one.
                        for (ListBlogEntity.DataBean temp : blogEntities) {
                            if (blogEntities.get(clickIndex).getUserId().equals(temp.getUserId())) {
                                temp.setFollowd(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (o.equals("5")) {
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        Me.setFollowCount(Me.getFollowCount() - 1);
                        for (ListBlogEntity.DataBean temp : blogEntities) {
                            if (blogEntities.get(clickIndex).getUserId().equals(temp.getUserId())) {
                                temp.setFollowd(false);
                            }

                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (o.equals("6")) {
                    mCurrentPage = 1;
                    initData();
                } else if (o.equals("7")) {
                    GSYVideoManager.releaseAllVideos();
                    adapter.oneVideoItemProviderGSY.setPlaying(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the player consumed the back press by leaving full screen, so the host
        // should not pop the screen.
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return false;
    }

    private void shuaxinYemian() {
        // Posts "refresh" to channels refresh1 to refresh4; on this fragment's own channel the
        // same message resets to page 1 and reloads.
        RxFlowableBus.getInstance().post("refresh1", "refresh");
        RxFlowableBus.getInstance().post("refresh2", "refresh");
        RxFlowableBus.getInstance().post("refresh3", "refresh");
        RxFlowableBus.getInstance().post("refresh4", "refresh");
    }
}
