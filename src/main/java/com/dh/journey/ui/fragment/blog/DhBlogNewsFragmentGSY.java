/*
 * Shows a paged feed of blog posts in a RecyclerView, with pull-to-refresh, load-more, row actions
 * and inline video playback. The presenter fetches data and calls back into the view methods here,
 * which merge each page into blogEntities and notify the adapter, while mCurrentPage holds the
 * next page to ask for. Row taps record clickIndex, and both local edits and RxFlowableBus
 * messages received under "refresh" plus type act on that row. One GSYVideoHelper is shared with
 * the adapter: scrolling moves the playing video into a floating window and back, and opening a
 * detail screen or finishing playback releases it. Successful follow, praise, forward and delete
 * replies post "refresh" under the tags refresh2 and refresh3.
 */
package com.dh.journey.ui.fragment.blog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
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
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.BlackListEntity;
import com.dh.journey.model.blog.ForwarBlogEntity;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.model.blog.QiqiuImageEntity;
import com.dh.journey.presenter.Blog.DhBlogNewsPresenter;
import com.dh.journey.ui.activity.blog.PersonalHomePagerActivity;
import com.dh.journey.ui.activity.blog.ReportActivity;
import com.dh.journey.ui.activity.blog.SearchActivity;
import com.dh.journey.ui.activity.blog.TweetDetialActivity;
import com.dh.journey.ui.adapter.blog.BlogNewsAdapterGSY;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.NetworkUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.blog.DhBlogNewsView;
import com.dh.journey.widget.BaseDialog;
import com.dh.journey.widget.CustomRefreshFooterSD;
import com.dh.journey.widget.CustomRefreshHeaderSD;
import com.dh.journey.widget.RefreshLoadLayoutIndex;
import com.dh.journey.widget.video.GSYVideoHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DhBlogNewsFragmentGSY extends BaseMvpFragment<DhBlogNewsPresenter> implements DhBlogNewsView, FragmentBackHandler {
    /**
     * Next page number to request, starting at 1. Each non-empty accepted list page raises it by
     * one, and initData, pull-to-refresh and several bus messages put it back to 1. Example: after
     * the first load returns 10 posts it is 2, so load-more asks for page 2.
     */
    int mCurrentPage = 1;
    /**
     * Number of posts asked for in each getListBlog call.
     */
    int mPageSize = 10;
    /**
     * Backing list for the feed, handed to the adapter in initView. Every handler that edits a
     * post in place changes an element of this list and then calls a notify method so the rows
     * rebind.
     */
    public List<ListBlogEntity.DataBean> blogEntities = new ArrayList<>();
    @BindView(R.id.rv_news)
    RecyclerView mRvNews;

    LinearLayoutManager linearLayoutManager;
    protected BlogNewsAdapterGSY blogNewsAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Feed kind read from the "type" argument. It goes into each list request, the adapter and the
     * screens opened from a row, and it builds the bus tag; for example, type 2 gives "refresh2".
     */
    private int type;
    /**
     * Kept across view recreation so the layout is inflated once per fragment instance; it is also
     * the anchor for every Snackbar here.
     */
    View rootView;
    @BindView(R.id.suosuo_bt_rel)
    RelativeLayout searchBt;
    @BindView(R.id.refreshLoadLayout)
    public RefreshLoadLayoutIndex refreshLoadLayout;
    @BindView(R.id.video_full_container)
    FrameLayout videoFullContainer;
    Flowable flowable;
    /**
     * Created in RxListener on each onViewCreated and disposed in onDestroyView, so each view has
     * one live subscription.
     */
    private Disposable rxDisposable;
    /**
     * Bottom-sheet buttons, reassigned every time showBottomSheetDialog inflates a new sheet;
     * dialogListener reads these fields, so it has to run after that inflation.
     */
    Button follow, cancle, report, mJoinBlack, deleteBlog;
    /**
     * Starts at -1; the bus handlers and praiseBlogFail skip their row update while it is still
     * -1.
     */
    public int clickIndex = -1;// 监听回复成功之后需要自增的博客Index 防止直接刷新页面
    /**
     * Single video helper shared with the adapter; the code here asks it for the play position,
     * the play tag and whether the player is floating (small) or full screen.
     */
    GSYVideoHelper smallVideoHelper;
    GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    /**
     * Visible range from the latest scroll event; onQuitSmallWidget compares the play position
     * with it.
     */
    int firstVisibleItem;
    int lastVisibleItem;
    /**
     * Set true in onPrepared and false on completion or when a detail screen opens; it is passed
     * to the detail screen as "isplay" only for the row that is playing.
     */
    public boolean isPlaying = false;
    /**
     * Same text as the literal key used for the post Parcelable when TweetDetialActivity is
     * opened.
     */
    public static final String BLOG_DETIAL = "blog_detial";
    @BindView(R.id.toolbar)
    Toolbar searchToolbar;
    /**
     * Whether initData shows the loading overlay. It becomes false after the first accepted page
     * and true again after a failure, so later reloads happen without the overlay, while a failed
     * load brings the overlay back with its retry button.
     */
    public boolean showloadtype = true;


    /**
     * 处理视频播放
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the fragment leaves the foreground, then puts a floating player
        // back into its row.
        GSYVideoManager.onPause();
        if (smallVideoHelper.isSmall()) {
            smallVideoHelper.smallVideoToNormal();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees every player held by GSYVideoManager once the fragment is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null until RxListener has run. Disposing here stops bus messages from updating views
        // that are gone, and the next onViewCreated subscribes again.
        if (rxDisposable != null) {
            rxDisposable.dispose();
        }
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only on the first call; later calls return the same rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_blog_news, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be present. Bundle.getInt returns 0 when the "type" key is missing.
        type = getArguments().getInt("type");
        ButterKnife.bind(getActivity());
        // The order matters: initView creates the helper and adapter that initListerer uses, and
        // type must be set before RxListener builds its tag.
        initView();
        initData();
        initRefresh();
        initListerer();
        RxListener();
    }

    private void initView() {
        // The helper and its options builder are built before the adapter, which receives both;
        // the callbacks below keep isPlaying and the cover image in step with the player.
        smallVideoHelper = new GSYVideoHelper(getActivity(), new StandardGSYVideoPlayer(getActivity()));
        gsySmallVideoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        //需要传递的参数都加上
        gsySmallVideoHelperBuilder.setHideActionBar(true)
                .setHideStatusBar(true)
                .setNeedLockFull(false)
                .setCacheWithPlay(true)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(true)
                .setRotateViewAuto(false)
                .setIsTouchWiget(false)
                .setLockLand(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        Debuger.printfLog("Duration " + smallVideoHelper.getGsyVideoPlayer().getDuration() + " CurrentPosition " + smallVideoHelper.getGsyVideoPlayer().getCurrentPositionWhenPlaying());
                        // Marks playback as running, so a detail screen opened from this row gets
                        // "isplay" true.
                        isPlaying = true;
                    }

                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);
                        // Hides the cover image once preparing starts so it does not sit over the
                        // video.
                        smallVideoHelper.getGsyVideoPlayer().getThumbImageViewLayout().setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        smallVideoHelper.getGsyVideoPlayer().onClickUiToggle();//点击全屏隐藏标题
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        smallVideoHelper.getGsyVideoPlayer().onClickUiToggle();//点击全屏隐藏标题
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        // When a video ends, the player is put back into the list. It leaves full
                        // screen with the row's thumbnail set and leaves the floating window. Then
                        // it is released, and every row rebinds.
                        isPlaying = false;
                        smallVideoHelper.getGsyVideoPlayer().getThumbImageViewLayout().setVisibility(View.VISIBLE);
                        if (smallVideoHelper.isFull()) {
                            ImageView imageView = new ImageView(getActivity());
                            // playIndex comes from the adapter's video item provider and indexes
                            // blogEntities, so it must still be inside the list when playback
                            // ends.
                            String url1 = blogEntities.get (blogNewsAdapter.oneVideoItemProviderGSY.playIndex).getVideoThumbnail();
                            MyApplication.imageUtils.load(url1, imageView);
                            smallVideoHelper.getGsyVideoPlayer().setThumbImageView(imageView);
                            smallVideoHelper.backFromFull();
                        }
                        if (smallVideoHelper.isSmall()) {
                            smallVideoHelper.smallVideoToNormal();
                        }
                        // Releases both the helper's player and every GSYVideoManager player;
                        // notifyDataSetChanged then rebinds all rows.
                        smallVideoHelper.releaseVideoPlayer();
                        GSYVideoManager.releaseAllVideos();
                        blogNewsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        // When the floating window is closed and the row that was playing lies
                        // outside the last recorded visible range, the player is released instead
                        // of going back to an off-screen row. This applies only to the "TT2" tag.
                        super.onQuitSmallWidget(url, objects);
                        //大于0说明有播放,//对应的播放列表TAG
                        if (smallVideoHelper.getPlayPosition() >= 0 && smallVideoHelper.getPlayTAG().equals("TT2")) {
                            //当前播放的位置
                            int position = smallVideoHelper.getPlayPosition();
                            //不可视的是时候
                            if ((position < firstVisibleItem || position > lastVisibleItem)) {
                                //释放掉视频
                                smallVideoHelper.releaseVideoPlayer();
                                blogNewsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        smallVideoHelper.setGsyVideoOptionBuilder(gsySmallVideoHelperBuilder);
        // The scroll listener casts getLayoutManager to LinearLayoutManager, so a different
        // manager type here would make that cast throw.
        mRvNews.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter gets blogEntities, 0, type, the video helper and its builder; the helper is
        // the same instance that the scroll listener and the callbacks query.
        blogNewsAdapter = new BlogNewsAdapterGSY(mActivity, blogEntities, 0, type, smallVideoHelper, gsySmallVideoHelperBuilder);
        mRvNews.setAdapter(blogNewsAdapter); //adapter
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
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int clickIndex) {
                Bundle bundle = new Bundle();
                DhBlogNewsFragmentGSY.this.clickIndex = clickIndex;
                switch (view.getId()) {
                    case R.id.iv_message:
                    case R.id.zhuanfa_head:
                        DhBlogNewsFragmentGSY.this.clickIndex = clickIndex;
                        // Opens the detail screen with the post, the feed type, the current play
                        // position and, for the playing row only, whether it was playing. The list
                        // player is then released and the rows rebind.
                        Intent intent3 = new Intent(mActivity, TweetDetialActivity.class);
                        bundle.putParcelable("blog_detial", blogEntities.get(clickIndex));
                        intent3.putExtras(bundle);
                        intent3.putExtra("RXType", type);
                        // The play position is read here, before releaseVideoPlayer runs below.
                        intent3.putExtra("seek", smallVideoHelper.getGsyVideoPlayer().getCurrentPositionWhenPlaying());
                        if (blogNewsAdapter.oneVideoItemProviderGSY.playIndex == clickIndex) {
                            intent3.putExtra("isplay", isPlaying);
                        }
                        isPlaying = false;
                        startActivity(intent3);
                        smallVideoHelper.releaseVideoPlayer();
                        GSYVideoManager.releaseAllVideos();
                        blogNewsAdapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_transfer:
                        // A post whose original user id is "0" cannot be forwarded: a Snackbar
                        // shows and no dialog opens.
                        if (blogEntities.get(clickIndex).getOriginalUserId().equals("0")) {
                            SnackbarUtil.showSnackShort(rootView, "该内容已不支持转发..");
                            return;
                        }
                        BaseDialog dialog = new BaseDialog(getActivity());
                        dialog.setTitle("正在转发..");
                        dialog.setCount("确定要转发这条观博？");
                        dialog.setCommit("转发");
                        dialog.setCancle("取消");
                        dialog.show();
                        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The forward request is sent only when BaseDialog reports which
                                // as 1; any other value sends nothing.
                                if (which == 1) {
                                    String nickName = blogEntities.get(clickIndex).getUserName();
                                    mvpPresenter.forwarBlog(blogEntities.get(clickIndex).getId(), "", false);
                                }
                            }
                        });
                        break;
                    case R.id.item_icon:
                        // Opens the author's page with the user id, avatar, name, follow flag and
                        // feed type.
                        Intent intent = new Intent(mActivity, PersonalHomePagerActivity.class);
                        intent.putExtra("userId", blogEntities.get(clickIndex).getUserId());
                        intent.putExtra("headImage", blogEntities.get(clickIndex).getHeadPortrait());
                        intent.putExtra("nickName", blogEntities.get(clickIndex).getUserName());
                        intent.putExtra("isAllowed", blogEntities.get(clickIndex).isFollowd());
                        intent.putExtra("rxtype", type);
                        startActivity(intent);
                        break;
                    case R.id.item_drop_down:
                        // Opens the more-actions sheet for this row; its buttons depend on the
                        // post's userId.
                        showBottomSheetDialog(clickIndex);
                        break;
                    case R.id.image:
                        // Tapping the image takes the same path as the message and header taps and
                        // opens the detail screen.
                        DhBlogNewsFragmentGSY.this.clickIndex = clickIndex;
                        Intent intentImage = new Intent(mActivity, TweetDetialActivity.class);
                        bundle.putParcelable("blog_detial", blogEntities.get(clickIndex));
                        intentImage.putExtras(bundle);
                        intentImage.putExtra("RXType", type);
                        intentImage.putExtra("seek", smallVideoHelper.getGsyVideoPlayer().getCurrentPositionWhenPlaying());
                        if (blogNewsAdapter.oneVideoItemProviderGSY.playIndex == clickIndex) {
                            intentImage.putExtra("isplay", isPlaying);
                        }
                        isPlaying = false;
                        startActivity(intentImage);
                        smallVideoHelper.releaseVideoPlayer();
                        GSYVideoManager.releaseAllVideos();
                        blogNewsAdapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_zan:
                        // Praise toggles locally before the request is sent. Example: praised with
                        // 5 becomes 4 and not praised; not praised with 5 becomes 6 and praised.
                        // praiseBlogFail reverses this for the row at clickIndex.
                        int dianzanCount = blogEntities.get(clickIndex).getPraiseCount();
                        if (blogEntities.get(clickIndex).isPraised()) {
                            dianzanCount--;
                            blogEntities.get(clickIndex).setPraiseCount(dianzanCount);
                            blogEntities.get(clickIndex).setPraised(false);
                        } else {

                            blogEntities.get(clickIndex).setPraiseCount(dianzanCount + 1);
                            blogEntities.get(clickIndex).setPraised(true);
                        }
                        // Only the tapped icon's image changes here; no adapter notify follows in
                        // this branch.
                        ImageView clickZanImg = (ImageView) view.findViewById(R.id.iv_zan);
                        if (blogEntities.get(clickIndex).isPraised()) {
                            clickZanImg.setImageResource(R.mipmap.iv_zan);
                        } else {
                            clickZanImg.setImageResource(R.mipmap.iv_zan_false);
                        }
                        mvpPresenter.praiseBlog(blogEntities.get(clickIndex).getId() + "");
                        break;
                    case R.id.bt_follow:
                        // The follow flags are not changed here; addFollowSuccess and
                        // cancleFollowSuccess update them when the reply code is "200".
                        if (blogEntities.get(clickIndex).isFollowd()) {
                            mvpPresenter.cancleFollow(blogEntities.get(clickIndex).getUserId() + "");

                        } else {
                            mvpPresenter.addFollow(blogEntities.get(clickIndex).getUserId() + "");
                        }
                        break;
                }
            }
        });
        blogNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int clickIndex) {
                // A tap on the row itself opens the detail screen the same way as the message
                // branch, but it starts the activity before clearing isPlaying.
                DhBlogNewsFragmentGSY.this.clickIndex = clickIndex;
                Intent intent = new Intent(mActivity, TweetDetialActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("blog_detial", blogEntities.get(clickIndex));
                intent.putExtras(bundle);
                intent.putExtra("RXType", type);
                intent.putExtra("seek", smallVideoHelper.getGsyVideoPlayer().getCurrentPositionWhenPlaying());
                if (blogNewsAdapter.oneVideoItemProviderGSY.playIndex == clickIndex) {
                    intent.putExtra("isplay", isPlaying);
                }
                startActivity(intent);
                isPlaying = false;
                //释放掉视频
                smallVideoHelper.releaseVideoPlayer();
                GSYVideoManager.releaseAllVideos();
                blogNewsAdapter.notifyDataSetChanged();
            }
        });
        mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both indexes are recorded on every scroll so that onQuitSmallWidget can use the
                // latest visible range.
                firstVisibleItem = ((LinearLayoutManager) mRvNews.getLayoutManager()).findFirstVisibleItemPosition();
                lastVisibleItem = ((LinearLayoutManager) mRvNews.getLayoutManager()).findLastVisibleItemPosition();
                Debuger.printfLog("firstVisibleItem " + firstVisibleItem + " lastVisibleItem " + lastVisibleItem);
                //大于0说明有播放,//对应的播放列表TAG
                if (smallVideoHelper.getPlayPosition() >= 0 && smallVideoHelper.getPlayTAG().equals("TT2")) {
                    //当前播放的位置
                    int position = smallVideoHelper.getPlayPosition();
                    //不可视的是时候
                    if ((position < firstVisibleItem || position > lastVisibleItem)) {
                        // A player already floating or full screen is left alone, so repeated
                        // scroll events do not open a second window.
                        if (!smallVideoHelper.isSmall() && !smallVideoHelper.isFull()) {
                            //小窗口宽高
                            int size = CommonUtil.dip2px(getActivity(), 150);
                            // Width and height are both 150 dp converted to pixels, giving a
                            // square window.
                            smallVideoHelper.showSmallVideo(new Point(size, size), true, true);
                        }
                    } else {
                        if (smallVideoHelper.isSmall()) {
                            smallVideoHelper.smallVideoToNormal();
                        }
                    }
                }
            }
        });
    }

    /**
     * Subscribes to the bus under "refresh" plus type and treats each String as a command for this
     * feed. "refresh" and "6" reload page 1; "1" to "5" adjust comment, praise or follow data
     * through the row at clickIndex; "7" releases the video player.
     */
    private void RxListener() {
        //RXbus监听
        flowable = RxFlowableBus.getInstance().register("refresh" + type);
        rxDisposable = flowable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String msg) throws Exception {
                if ("refresh".equals(msg)) {
                    mCurrentPage = 1;
                    initData();
                } else if (msg.equals("1")) {//说明发送了编论（需要更新数据）

                    Log.d("ccc", clickIndex + "" + "   " + blogEntities.toString());
                    // clickIndex must still be inside blogEntities here; the guard checks only
                    // that the list is non-empty and that a row was tapped.
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        // Example: a row with 3 comments shows 4 after message "1".
                        blogEntities.get(clickIndex).setCommentCount(blogEntities.get(clickIndex).getCommentCount() + 1);
                         blogNewsAdapter.notifyDataSetChanged();
                    }
                } else if (msg.equals("2")) {
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        // Messages "2" and "3" set the praise flag directly and move the count by
                        // one, without looking at the previous flag.
                        blogEntities.get(clickIndex).setPraised(true);            //评论页要更新
                        blogEntities.get(clickIndex).setPraiseCount(blogEntities.get(clickIndex).getPraiseCount() + 1);
                        blogNewsAdapter.notifyDataSetChanged();
                    }
                } else if (msg.equals("3")) {
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        blogEntities.get(clickIndex).setPraised(false);
                        blogEntities.get(clickIndex).setPraiseCount(blogEntities.get(clickIndex).getPraiseCount() - 1);
                        blogNewsAdapter.notifyDataSetChanged();
                    }
                } else if (msg.equals("4")) {
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        // Message "4" marks every post by the tapped row's author as followed, not
                        // only the tapped post; "5" clears the flag the same way.
                        Me.setFollowCount(Me.getFollowCount() + 1);
                        for (ListBlogEntity.DataBean blogEntity : blogEntities) {
                            if (blogEntities.get(clickIndex).getUserId().equals(blogEntity.getUserId())) {
                                blogEntity.setFollowd(true);
                            }
                        }
                        blogNewsAdapter.notifyDataSetChanged();
                    }
                } else if (msg.equals("5")) {
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        Me.setFollowCount(Me.getFollowCount() - 1);
                        for (ListBlogEntity.DataBean blogEntity : blogEntities) {
                            if (blogEntities.get(clickIndex).getUserId().equals(blogEntity.getUserId())) {
                                blogEntity.setFollowd(false);
                            }
                        }
                        blogNewsAdapter.notifyDataSetChanged();
                    }
                } else if (msg.equals("6")) {
                    mCurrentPage = 1;
                    initData();
                } else if (msg.equals("7")) {
                    //释放掉视频
                    if (smallVideoHelper.isSmall()) {
                        smallVideoHelper.smallVideoToNormal();
                    }
                    smallVideoHelper.releaseVideoPlayer();
                    GSYVideoManager.releaseAllVideos();
                    blogNewsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds a new bottom sheet on each call. When the post's userId equals Me.getId(), the sheet
     * keeps delete and hides blacklist and report; otherwise only delete is hidden.
     */
    private void showBottomSheetDialog(int postion) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_blog_news, null);
        cancle = (Button) inflate.findViewById(R.id.cancle);
        report = (Button) inflate.findViewById(R.id.report);
        deleteBlog = (Button) inflate.findViewById(R.id.delete);
        mJoinBlack = (Button) inflate.findViewById(R.id.join_black);
        if (Me.getId().equals(blogEntities.get(postion).getUserId())) {
            mJoinBlack.setVisibility(View.GONE);
            report.setVisibility(View.GONE);
        } else {
            deleteBlog.setVisibility(View.GONE);
        }
        bottomSheetDialog.setContentView(inflate);
        // The inflated view's parent is cast to ViewGroup to clear the sheet background; a missing
        // parent or a failed cast is caught and only printed.
        try {
            ((ViewGroup) inflate.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        // Click listeners are attached after show, using the button fields filled in above.
        dialogListener(bottomSheetDialog, postion);

    }

    /**
     * postion is the adapter index captured when the sheet opened; each action reads blogEntities
     * at that index at the moment it is tapped.
     */
    private void dialogListener(BottomSheetDialog bottomSheetDialog, int postion) {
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
                // The first image is sent only when the post has a non-empty image list; the video
                // thumbnail is sent as it is.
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
                // Delete passes the post id and index; removeBlogSuccess then reloads page 1
                // rather than removing one row.
                mvpPresenter.removeBlog(blogEntities.get(postion).getId(), postion);
                bottomSheetDialog.dismiss();

            }
        });
        mJoinBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the post author's user id to joinBlack; the list is not changed here.
                mvpPresenter.joinBlack(blogEntities.get(postion).getUserId());
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Restarts the feed at page 1. While showloadtype is true, it shows the loading overlay and
     * wires the overlay's retry button back to this method, so a retry repeats the same request.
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
        // The list is cleared only when page 1 comes back with data, in getListBlogSuccess.
        mvpPresenter.getListBlog(mCurrentPage, mPageSize, type);
    }

    /**
     * 下拉刷新与上拉加载
     */
    private void initRefresh() {
        refreshLayout.setRefreshHeader(new CustomRefreshHeaderSD(getActivity()));
        refreshLayout.setRefreshFooter(new CustomRefreshFooterSD(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header is told to finish after 2000 ms, whenever the response arrives.
                refreshLayout.finishRefresh(2000);
                // Pull-to-refresh asks for page 1 without showing the overlay; the success handler
                // clears the list and refills it.
                mCurrentPage = 1;
                mvpPresenter.getListBlog(mCurrentPage, mPageSize, type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more also finishes its footer after 2000 ms. With no network it returns
                // before any request is made, leaving mCurrentPage unchanged.
                refreshlayout.finishLoadMore(2000);
                if (!NetworkUtils.isAvailable(mActivity))
                    return;
                // mCurrentPage already points past the last page loaded, so this asks for the next
                // one.
                mvpPresenter.getListBlog(mCurrentPage, mPageSize, type);
            }
        });
    }

    /**
     * 得到博客列表成功
     *
     * @param entity
     */
    @Override
    public void getListBlogSuccess(ListBlogEntity entity) {
        // An empty page does not touch the list, and the page number stays the same.
        if (entity.getData().size() == 0) {
            return;
        }
        // For an accepted code, the overlay is switched off for later loads and hidden one second
        // later; the no-argument Handler posts to the Looper of the thread running this callback.
        if (CheckUtil.responseIsTrue(entity.getCode()) && entity != null) {
            showloadtype = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLoadLayout != null)
                        refreshLoadLayout.setVisibility(View.GONE);
                }
            }, 1000);
            // Page 1 replaces the list and later pages append to it. Example: a refresh with 10
            // posts leaves 10 posts and mCurrentPage 2; a load-more of 10 leaves 20 and
            // mCurrentPage 3.
            if (mCurrentPage == 1) {
                blogEntities.clear();
            }
            blogEntities.addAll(entity.getData());
            mCurrentPage++;
            // The whole list is rebound even when a page is only appended.
            blogNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getListBlogFail(String msg) {
        // Sets the overlay to show on the next initData and makes it visible now; after 2000 ms
        // LoadFalse runs on it, bringing up the retry button that initData wired.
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
    public void getblackListFail(String msg) {

    }

    @Override
    public void getImageInfoByQiiuSuccess(QiqiuImageEntity entity, String rxtype) {
    }

    @Override
    public void getImageInfoByQiiuFail(String msg) {
    }

    @Override
    public void addFollowSuccess(BaseEntity entity, String useId) {
        // The count and flags change only on code "200". cancleFollowSuccess below checks the
        // same code.
        if (entity.getCode().equals("200")) {
            Me.setFollowCount(Me.getFollowCount() + 1);
            // Every post by useId is marked as followed, since the same author can appear in
            // several rows.
            for (ListBlogEntity.DataBean blogEntity : blogEntities) {
                if (useId.equals(blogEntity.getUserId())) {
                    blogEntity.setFollowd(true);
                }
            }
            blogNewsAdapter.notifyDataSetChanged();
            // Fragments subscribed under refresh2 and refresh3 reload page 1 on this message; when
            // this fragment's type is 2 or 3, it reloads itself as well.
            RxFlowableBus.getInstance().post("refresh2", "refresh");
            RxFlowableBus.getInstance().post("refresh3", "refresh");
        }
    }

    @Override
    public void addFollowFail(String msg) {
    }

    @Override
    public void cancleFollowSuccess(BaseEntity entity, String userId) {
        if (entity.getCode().equals("200")) {
            // Only cancelling shows a Snackbar; a successful follow shows none.
            SnackbarUtil.showSnackShort(rootView, "已取消关注");
            Me.setFollowCount(Me.getFollowCount() - 1);
            for (ListBlogEntity.DataBean blogEntity : blogEntities) {
                if (userId.equals(blogEntity.getUserId())) {
                    blogEntity.setFollowd(false);
                }
            }
            blogNewsAdapter.notifyDataSetChanged();
            RxFlowableBus.getInstance().post("refresh2", "refresh");
            RxFlowableBus.getInstance().post("refresh3", "refresh");
        }
    }

    @Override
    public void cancleFollowFail(String msg) {
    }

    @Override
    public void praiseBlogSuccess(BaseEntity entity, String blogId) {
        // No local change is needed, because the row was already toggled when tapped; the reply
        // only asks the feeds under refresh2 and refresh3 to reload.
        RxFlowableBus.getInstance().post("refresh2", "refresh");
        RxFlowableBus.getInstance().post("refresh3", "refresh");
    }

    @Override
    public void praiseBlogFail(String msg) {
        // Undoes the local toggle on the row at clickIndex, checking the index against both ends
        // of the list. Example: praised with 6 becomes 5 and not praised.
        if (clickIndex > -1 && clickIndex < blogEntities.size()) {
            ListBlogEntity.DataBean blog = blogEntities.get(clickIndex);
            // The count is adjusted from the current flag before the flag flips; swapping these
            // two lines would move the count the wrong way.
            blog.setPraiseCount(blog.isPraised() ? blog.getPraiseCount() - 1 : blog.getPraiseCount() + 1);
            blog.setPraised(!blog.isPraised());
            blogNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void forwardBlogSuccess(ForwarBlogEntity entity) {
        // Codes "100" and "300" show the server's message and stop there; any other code is
        // treated as success, shows a Snackbar and reloads the feed from page 1.
        if (entity.getCode().equals("100") || entity.getCode().equals("300")) {
            SnackbarUtil.showSnackShort(rootView, entity.getMsg());
            return;
        }
        Me.setArticleCount(Me.getArticleCount() + 1);
        SnackbarUtil.showSnackShort(rootView, "转发成功！");
        mCurrentPage = 1;
        initData();
        RxFlowableBus.getInstance().post("refresh2", "refresh");
        RxFlowableBus.getInstance().post("refresh3", "refresh");
    }

    @Override
    public void forwardBlogFail(String msg) {
    }

    @Override
    public void searchBlogSuccess(ListBlogEntity entity) {
        // Search results share blogEntities and mCurrentPage with the feed. Page 1 replaces the
        // list and rebinds everything, while later pages append and notify only the new range.
        // Example: 10 existing rows plus 10 results inserts positions 10 to 19.
        if (CheckUtil.responseIsTrue(entity.getCode()) && entity.getData() != null) {
            if (mCurrentPage == 1) {
                blogEntities.clear();
                if (blogEntities != null) {
                    blogEntities.addAll(entity.getData());
                }
                blogNewsAdapter.notifyDataSetChanged();
            } else {
                int start = blogEntities.size();
                if (blogEntities != null) {
                    blogEntities.addAll(entity.getData());
                }
                blogNewsAdapter.notifyItemRangeInserted(start, entity.getData().size());
            }
            // The page number advances even when the results are empty, unlike getListBlogSuccess,
            // which returns early on an empty page.
            mCurrentPage++;
        }
    }

    @Override
    public void searchBlogFail(String msg) {
    }

    @Override
    public void removeBlogSuccess(BaseEntity entity, int position) {
        // Deletion is accepted only when responseIsTrue passes and the code is the literal "200";
        // the feed then reloads from page 1 and notifies the feeds under refresh2 and refresh3.
        if (CheckUtil.responseIsTrue(entity.getCode()) && entity.getCode().equals("200")) {
            Me.setArticleCount(Me.getArticleCount() - 1);
            mCurrentPage = 1;
            initData();
            RxFlowableBus.getInstance().post("refresh2", "refresh");
            RxFlowableBus.getInstance().post("refresh3", "refresh");
        }
    }

    @Override
    public void removeBlogFail(String msg) {
    }

    @Override
    public void removeBlackSuccess(BaseEntity entity) {
        // Shows whatever message the server returned.
        SnackbarUtil.showSnackShort(rootView, entity.getMsg());
    }

    @Override
    public void removeBlackFail(String msg) {
    }

    @Override
    public void blackListSuccess(BlackListEntity entity) {

    }

    @Override
    protected DhBlogNewsPresenter createPresenter() {
        // The presenter receives this fragment as its view and reports back through the callbacks
        // above.
        return new DhBlogNewsPresenter(this);
    }

    @Override
    public boolean onBackPressed() {
        // While the player is full screen, back leaves full screen and toggles the player UI, and
        // true marks the press as handled; otherwise false leaves it unhandled.
        if (smallVideoHelper.isFull()) {
            smallVideoHelper.backFromFull();
            smallVideoHelper.getGsyVideoPlayer().onClickUiToggle();
            return true;
        }
        return false;
    }
}
