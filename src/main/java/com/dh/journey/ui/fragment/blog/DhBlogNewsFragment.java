/*
 * Shows one paged feed of blog posts in a RecyclerView, with pull-to-refresh, load-more, per-row
 * actions and a bottom action sheet. The "type" argument picks the feed: it is passed to every
 * list request and forms the event-bus key "refresh"+type that this fragment listens on. User
 * actions call the presenter, and its callbacks update blogEntities and redraw the adapter;
 * mCurrentPage holds the next page to ask for and is reset to 1 for any full reload. clickIndex
 * remembers the last touched row so bus messages can patch that row, and static playback fields
 * track which row's video is playing across scroll, pause and resume.
 */
package com.dh.journey.ui.fragment.blog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Me;
import com.dh.journey.customview.RecycleViewDivider;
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
import com.dh.journey.ui.adapter.blog.BlogNewsAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.NetworkUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.blog.DhBlogNewsView;
import com.dh.journey.widget.BaseDialog;
import com.dh.journey.widget.CustomRefreshFooterSD;
import com.dh.journey.widget.CustomRefreshHeaderSD;
import com.dh.journey.widget.RefreshLoadLayoutIndex;
import com.dh.journey.widget.video.MediaHelp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

//动态 view
public class DhBlogNewsFragment extends BaseMvpFragment<DhBlogNewsPresenter> implements DhBlogNewsView {

    @BindView(R.id.rv_news)
    RecyclerView mRvNews;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refreshLoadLayout)
    public RefreshLoadLayoutIndex refreshLoadLayout;
    @BindView(R.id.suosuo_bt_rel)
    RelativeLayout searchBt;

    /**
     * Next page to request. It starts at 1, every reload resets it to 1, and each accepted page
     * moves it up by one, so after page 1 arrives a load-more asks for page 2.
     */
    int mCurrentPage = 1;
    int mPageSize = 10;
    protected BlogNewsAdapter blogNewsAdapter;
    /**
     * Backing list handed to the adapter in initView; it is changed in place and then the adapter
     * is notified, never replaced, so the adapter keeps seeing the same list.
     */
    public List<ListBlogEntity.DataBean> blogEntities = new ArrayList<>();
    View rootView;
    /**
     * Row most recently touched; the bus branches "1" to "5" patch blogEntities.get(clickIndex),
     * and -1 means no row has been touched yet.
     */
    public int clickIndex = -1;//点击进去详情的条数
    private int type;
    /**
     * Extras key under which the tapped post is passed as a Parcelable to the detail screen.
     */
    public static final String BLOG_DETIAL = "blog_detial";
    /**
     * True while the full-screen loading overlay should appear on reload; a successful list load
     * clears it and a failed one sets it again.
     */
    public boolean showloadtype = true;//控制是否显示加载布局


    /**
     * Current bus subscription for "refresh"+type, kept so it can be unregistered before
     * re-registering and in onDestroy.
     */
    Flowable flowable;

    /**
     * Buttons of the most recently shown bottom sheet; showBottomSheetDialog assigns them and
     * dialogListener then wires them, so the two must run in that order.
     */
    Button cancle;
    Button deleteBlog;
    Button report;
    Button follow;
    Button mJoinBlack;

    /**
     * Static, so every instance of this class shares the playing row position and the isPlaying
     * flag below.
     */
    public static int indexPostion = -1;//判断是哪一条正在播放视频
    /**
     * Row that the bus code "7" branch redraws when it stops playback.
     */
    public static int indexPostion2;
    public static boolean isPlaying;//判断是否有视频正在播放


    public DhBlogNewsFragment() {

    }

    @Override
    public void onDestroy() {
        // Playback state is cleared and the media player released before the bus subscription is
        // dropped.
        super.onDestroy();
        isPlaying = false;
        MediaHelp.release();
        // Unregisters with the same key built in RxListener, so type must not change between the
        // two calls.
        RxFlowableBus.getInstance().unregister("refresh" + type, flowable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen drops any playing state and redraws every row, so no row is
        // left showing a running player.
        if (isPlaying) {
            //假如视频是播放的
            isPlaying = false;
            indexPostion = -1;
            blogNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses rather than releases, so a player can still be resumed; release happens only in
        // onDestroy or on bus code "7".
        if (isPlaying) {
            // 当前有视频播放
            MediaHelp.pause();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 将布局文件转换成View对象
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_blog_news, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be present; a missing "type" key reads as 0.
        type = getArguments().getInt("type");

        // initView must run first because it creates the adapter that initListerer attaches
        // listeners to and that every callback notifies.
        initView();
        initData();
        initRefresh();
        initListerer();
        RxListener();
    }

    private void initView() {
        long timeCurrent = System.currentTimeMillis();
        mRvNews.setLayoutManager(new LinearLayoutManager(mActivity));
        // Adapter is built around blogEntities itself, so later changes to that list show after a
        // notify call.
        blogNewsAdapter = new BlogNewsAdapter(mActivity, blogEntities, 0, type);
        mRvNews.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, MyApplication.dp2px(10), Color.parseColor("#DCE1EB")));
        mRvNews.setAdapter(blogNewsAdapter);

        // The search entry just opens the search screen; no result comes back here.
        searchBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),SearchActivity.class);
                startActivity(intent);
            }
        });
        KLog.i("initView", System.currentTimeMillis() - timeCurrent + "----->>>>>>");
    }

    /**
     * 添加监听事件
     */
    private void initListerer() {
        //条目各点击事件监听
        blogNewsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Every child click first records the row in clickIndex, so bus messages sent back
            // from the screens opened here refer to this row.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent detial;
                Bundle data = new Bundle();
                clickIndex = position;
                switch (view.getId()) {

                    // The follow flag on the post decides the request; the list is updated only in
                    // the success callbacks.
                    case R.id.bt_follow:
                        //关注按钮
                        if (blogEntities.get(position).isFollowd()) {
                            mvpPresenter.cancleFollow("" + blogEntities.get(position).getUserId());
                            //视为取消关注
                        } else {
                            mvpPresenter.addFollow("" + blogEntities.get(position).getUserId());
                        }
                        break;

                    // Image, comment icon and forwarded header all open the same detail screen,
                    // passing the post and this feed's type.
                    case R.id.image:
                        clickIndex = position;
                        detial = new Intent(mActivity, TweetDetialActivity.class);
                        data.putParcelable(BLOG_DETIAL, blogEntities.get(position));
                        detial.putExtras(data);
                        detial.putExtra("RXType", type);
                        startActivity(detial);
                        break;


                    case R.id.item_icon:
                        // Leaving for a profile page stops playback state first and redraws, the
                        // same way onResume does.
                        if (isPlaying) {
                            //假如视频是播放的
                            isPlaying = false;
                            indexPostion = -1;
                            blogNewsAdapter.notifyDataSetChanged();
                        }
                        //拥有者头像点击
                        Intent personal = new Intent(mActivity, PersonalHomePagerActivity.class);
                        personal.putExtra("userId", blogEntities.get(position).getUserId());
                        personal.putExtra("headImage", blogEntities.get(position).getHeadPortrait());
                        personal.putExtra("nickName", blogEntities.get(position).getUserName());
                        personal.putExtra("isAllowed", blogEntities.get(position).isFollowd());
                        startActivity(personal);
                        break;

                    case R.id.iv_message:
                    case R.id.zhuanfa_head:
                        clickIndex = position;
                        detial = new Intent(mActivity, TweetDetialActivity.class);
                        data.putParcelable(BLOG_DETIAL, blogEntities.get(position));
                        detial.putExtras(data);
                        detial.putExtra("RXType", type);
                        startActivity(detial);
                        break;

                    case R.id.iv_transfer:
                        // A post whose original user id is "0" is refused before any dialog
                        // appears.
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
                                // Only which == 1 is taken as confirmation; the forward request is
                                // sent with empty text.
                                if (which == 1) {
                                    String blogContent = blogEntities.get(position).getUserName();
                                    mvpPresenter.forwarBlog(blogEntities.get(position).getId()
                                            , ""
                                            , false);
                                }
                            }
                        });
                        break;

                    case R.id.iv_zan:
                        //点赞
                        int desLike = blogEntities.get(position).getPraiseCount();
                        // The count and flag are toggled locally before the request, for example 5
                        // likes and not praised becomes 6 and praised; praiseBlogSuccess does not
                        // touch them again.
                        if (blogEntities.get(position).isPraised()) {
                            blogEntities.get(position).setPraiseCount(desLike - 1);
                            blogEntities.get(position).setPraised(false);
                        } else {
                            blogEntities.get(position).setPraiseCount(desLike + 1);
                            blogEntities.get(position).setPraised(true);
                        }

                        // The clicked view itself carries this id, so findViewById returns that
                        // same view and its icon is switched straight away without a redraw.
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_zan);
                        if (blogEntities.get(position).isPraised()) {
                            imageView.setImageResource(R.mipmap.iv_zan);
                        } else {
                            imageView.setImageResource(R.mipmap.iv_zan_false);
                        }
                        mvpPresenter.praiseBlog("" + blogEntities.get(position).getId());
                        break;

                    // The sheet offers different actions depending on who wrote the post.
                    case R.id.item_drop_down:
                        //点击下拉
                        //初始化bottomDialog
                        showBottomSheetDialog(position);
                        break;

                }
            }
        });


        //条目点击事件
        blogNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // A tap anywhere else on the row also opens the detail screen and records clickIndex.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickIndex = position;
                Intent detialIntent = new Intent(mActivity, TweetDetialActivity.class);
                Bundle data = new Bundle();
                data.putParcelable(BLOG_DETIAL, blogEntities.get(position));
                detialIntent.putExtras(data);
                detialIntent.putExtra("RXType", type);
                startActivity(detialIntent);
            }
        });

        //recycleview 滑动监听
        mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loads pause while the list is moving and resume once it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(MyApplication.mContext).resumeRequests();
                } else {
                    Glide.with(MyApplication.mContext).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstItem;
                int lastItem;
                if (mRvNews.getLayoutManager() instanceof LinearLayoutManager) {
                    //获取recycler中的第一条个和最后一条
                    firstItem = ((LinearLayoutManager) mRvNews.getLayoutManager()).findFirstVisibleItemPosition();
                    lastItem = ((LinearLayoutManager) mRvNews.getLayoutManager()).findLastVisibleItemPosition();

                    // Nothing is reset unless a video is playing; then, once the playing row
                    // leaves the visible range (for example index 3 with rows 5 to 9 visible),
                    // that row is redrawn and the playback state cleared.
                    if (indexPostion < firstItem || indexPostion > lastItem && isPlaying) {
                        //当前播放的Video已经不可见了
                        if (isPlaying) {
                            blogNewsAdapter.notifyItemChanged(indexPostion);
                            indexPostion = -1;
                            isPlaying = false;
                        }
                    }
                }
            }
        });
    }

    private void RxListener() {
        // Drops the previous subscription so a recreated view does not leave two subscribers on
        // the same key.
        if (flowable != null) {
            RxFlowableBus.getInstance().unregister("refresh" + type, flowable);
        }
        flowable = RxFlowableBus.getInstance().register("refresh" + type);
        flowable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Messages are plain strings: "refresh" and "6" reload from page 1, "1" to "5"
                // patch the clicked row, and "7" stops the playing video.
                if ("refresh".equals(s)) {
                    //刷新
                    mCurrentPage = 1;

                    initData();
                } else if (s.equals("1")) {
                    Log.d("ccc", clickIndex + "   " + blogEntities.toString());
                    // Each row patch needs a non-empty list and a touched row, otherwise the
                    // message is ignored.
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
                    //关注成功
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        Me.setFollowCount(Me.getFollowCount() + 1);
                        // Every post by the same author as the clicked row gets the new follow
                        // state, not just the clicked one.
                        for (ListBlogEntity.DataBean blogEntity : blogEntities) {
                            if (blogEntities.get(clickIndex).getUserId().equals(blogEntity.getUserId())) {
                                blogEntity.setFollowd(true);
                            }
                        }
                        blogNewsAdapter.notifyDataSetChanged();
                    }

                } else if (s.equals("5")) {
                    //取消关注
                    if (blogEntities.size() != 0 && clickIndex > -1) {
                        Me.setFollowCount(Me.getFollowCount() - 1);
                        for (ListBlogEntity.DataBean blogEntity : blogEntities) {
                            if (blogEntities.get(clickIndex).getUserId().equals(blogEntity.getUserId())) {
                                blogEntity.setFollowd(false);
                            }
                        }
                        blogNewsAdapter.notifyDataSetChanged();
                    }

                } else if (s.equals("6")) {
                    //刷新列表
                    mCurrentPage = 1;
                    initData();
                } else if (s.equals("7")) {
                    if (blogEntities.size() != 0) {
                        Log.i("aaaaaaaa", "" + isPlaying);
                        // Stops only when a row is marked as playing; indexPostion is cleared
                        // before the row in indexPostion2 is redrawn and the player released.
                        if (indexPostion != -1) {
                            indexPostion = -1;
                            isPlaying = false;
                            blogNewsAdapter.notifyItemChanged(indexPostion2);
                            MediaHelp.release();
                        }
                    }
                }
            }
        });
    }

    /**
     * 弹出底部弹出框方法
     */
    private void showBottomSheetDialog(int position) {
        // A new sheet and new button views are created on every open.
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_blog_news, null);

        //初始化控件
        cancle = (Button) view.findViewById(R.id.cancle);
        report = (Button) view.findViewById(R.id.report);//举报

        deleteBlog = (Button) view.findViewById(R.id.delete);
        mJoinBlack = (Button) view.findViewById(R.id.join_black);

        // The user's own post shows delete only; anyone else's post shows report and block
        // instead.
        if (Me.getId().equals(blogEntities.get(position).getUserId())) {
            mJoinBlack.setVisibility(View.GONE);
            report.setVisibility(View.GONE);
        } else {
            deleteBlog.setVisibility(View.GONE);
        }

        //将布局设置给Dialog
        dialog.setContentView(view);

        // The sheet container is made transparent so the layout's own background shows; any
        // failure is only logged and the sheet still opens.
        try {
            //设置背景
            ((ViewGroup) view.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //dialog的监听事件
        dialogListener(dialog, position);
    }

    /**
     * dialog的监听事件
     *
     * @param dialog
     */
    private void dialogListener(final BottomSheetDialog dialog, final int postion) {

        // postion is captured when the sheet opens, so the actions use the row index from that
        // moment.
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
                // Only the first image is passed, and only when the post has images.
                if (blogEntities.get(postion).getImgs()!=null&&blogEntities.get(postion).getImgs().size() > 0) {
                    intent.putExtra("img", blogEntities.get(postion).getImgs().get(0));
                }
                intent.putExtra("name", blogEntities.get(postion).getUserName());
                intent.putExtra("content", blogEntities.get(postion).getContent());
                intent.putExtra("videoImg", blogEntities.get(postion).getVideoThumbnail());
                startActivity(intent);
            }
        });
        // The presenter gets the row position as well, but removeBlogSuccess reloads the whole
        // list rather than removing one row.
        deleteBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除观博
                mvpPresenter.removeBlog(blogEntities.get(postion).getId(), postion);
                dialog.dismiss();
            }
        });
        // Blocking sends the author's id, and the sheet closes at once without waiting for the
        // reply.
        mJoinBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入黑名单
                mvpPresenter.joinBlack(blogEntities.get(postion).getUserId());
                dialog.dismiss();
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Always restarts from the first page, whatever the caller set.
        mCurrentPage = 1;
        if (showloadtype && refreshLoadLayout != null) {
            refreshLoadLayout.setVisibility(View.VISIBLE);
            // The overlay's retry button calls this method again, which re-shows the overlay and
            // repeats the page 1 request.
            refreshLoadLayout.LoadShow();
            ((ImageView) refreshLoadLayout.findViewById(R.id.load_false_bt)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }

        // The result arrives in getListBlogSuccess or getListBlogFail.
        mvpPresenter.getListBlog(mCurrentPage, mPageSize, type);
    }

    /**
     * 初始化刷新和加载更多事件
     */
    private void initRefresh() {
        refreshLayout.setRefreshHeader(new CustomRefreshHeaderSD(getActivity()));
        refreshLayout.setRefreshFooter(new CustomRefreshFooterSD(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header animation ends after one second whether or not the request has
                // finished.
                refreshlayout.finishRefresh(1000);
                //刷新逻辑
                mCurrentPage = 1;
                mvpPresenter.getListBlog(mCurrentPage, mPageSize,type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer is finished first, so with no network the request is skipped and the
                // footer still closes.
                refreshlayout.finishLoadMore(1000);
                //加载更多逻辑
                if (!NetworkUtils.isAvailable(mActivity)) {
                    return;
                }
                mvpPresenter.getListBlog(mCurrentPage, mPageSize,type);
            }
        });
    }

    /**
     * 获取观博列表
     *
     * @param listBlogEntity
     */
    @Override
    public void getListBlogSuccess(final ListBlogEntity listBlogEntity) {
        // An empty page is never shown. An empty reply for page 1 bumps the page number and leads
        // straight to a request for page 2; an empty later page ends loading. getData() is
        // read here before the response code is checked.
        if (listBlogEntity.getData() != null && listBlogEntity.getData().size() == 0) {
            //第一次显示不出空列表，假如获取的数据大小为 0 ，则多加载一页
            if (mCurrentPage == 1) {
                mCurrentPage += 1;
                mvpPresenter.getListBlog(mCurrentPage, mPageSize,type);
            }
            return;
        }

        // A response that fails the code check leaves the list and the overlay as they are.
        if (CheckUtil.responseIsTrue(listBlogEntity.getCode())) {
            if (listBlogEntity != null) {

                showloadtype = false;
                // The overlay is hidden a second later, and only if the view is still bound.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLoadLayout != null) {
                            refreshLoadLayout.setVisibility(View.GONE);
                        }
                    }
                }, 1000);


                // Page 1 replaces the list; later pages append to it.
                if (mCurrentPage == 1) {
                    //第一页
                    blogEntities.clear();
                }

                blogEntities.addAll(listBlogEntity.getData());
                // Moves on to the next page so that load-more asks for the page after this one.
                mCurrentPage += 1;
                blogNewsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getListBlogFail(String msg) {
        // The next reload will show the overlay again.
        showloadtype = true;

        if (refreshLoadLayout != null) {
            refreshLoadLayout.setVisibility(View.VISIBLE);
        }
        // The overlay appears at once and switches to its failure state with the retry button two
        // seconds later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLoadLayout != null) {
                    refreshLoadLayout.LoadFalse();
                }
            }
        }, 2000);

    }

    @Override
    public void addFollowSuccess(BaseEntity baseEntity, String userId) {
        // Success here is a code equal to "200", and the count and flags change only then.
        if (baseEntity.getCode().equals("200")) {
            //关注成功
            Me.setFollowCount(Me.getFollowCount() + 1);
            for (ListBlogEntity.DataBean blogEntity : blogEntities) {
                if (userId.equals(blogEntity.getUserId())) {
                    blogEntity.setFollowd(true);
                }
            }
            blogNewsAdapter.notifyDataSetChanged();

            // Asks the feeds with types 2 and 3 to reload; if this fragment has one of those
            // types, it reloads too through its own subscriber.
            RxFlowableBus.getInstance().post("refresh2", "refresh");
            RxFlowableBus.getInstance().post("refresh3", "refresh");
        }
    }

    /**
     * A failed follow changes nothing, since no state was altered before the request.
     */
    @Override
    public void addFollowFail(String msg) {
    }

    @Override
    public void cancleFollowSuccess(BaseEntity baseEntity, String userId) {
        // Acts only on a successful response code; the user is then marked unfollowed everywhere
        // in the list.
        if (!CheckUtil.responseIsTrue(baseEntity.getCode())) {
            return;
        }
        // Shows the confirmation only after the code check has passed.
        SnackbarUtil.showSnackShort(rootView, "已取消关注");
        //取消关注成功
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

    @Override
    public void cancleFollowFail(String msg) {

    }

    @Override
    protected DhBlogNewsPresenter createPresenter() {
        return new DhBlogNewsPresenter(this);
    }


    @Override
    public void praiseBlogSuccess(BaseEntity baseEntity, String blogId) {
        //点赞成功

        RxFlowableBus.getInstance().post("refresh2", "refresh");
        // Only other feeds are notified; the count and icon here were already changed when the row
        // was clicked.
        RxFlowableBus.getInstance().post("refresh3", "refresh");
    }

    /**
     * A failed praise leaves the local toggle made in the click handler in place.
     */
    @Override
    public void praiseBlogFail(String msg) {

    }

    @Override
    public void forwardBlogSuccess(ForwarBlogEntity forwarBlogEntity) {

        // Codes "100" and "300" show the server's message and stop; any other code is treated as a
        // successful forward.
        if (forwarBlogEntity.getCode().equals("100") || forwarBlogEntity.getCode().equals("300")) {
            //不支持转发
            SnackbarUtil.showSnackShort(rootView, forwarBlogEntity.getMsg());
            return;
        }
        // The user's post count goes up by one and the feed reloads from page 1.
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
    public void searchBlogSuccess(ListBlogEntity listBlogEntity) {
        // Search results use the same paging counter as the feed, so page 1 replaces the list and
        // later pages append.
        if (CheckUtil.responseIsTrue(listBlogEntity.getCode())) {
            if (listBlogEntity == null || listBlogEntity.getData() == null) {
                return;
            }

            if (mCurrentPage == 1) {
                //第一页
                blogEntities.clear();
                if (blogEntities != null)
                    blogEntities.addAll(listBlogEntity.getData());
                blogNewsAdapter.notifyDataSetChanged();
            } else {
                // Only the new rows are announced, for example 10 rows plus 10 results gives
                // notifyItemRangeInserted(10, 10).
                int size = blogEntities.size();
                if (blogEntities != null)
                    blogEntities.addAll(listBlogEntity.getData());
                blogNewsAdapter.notifyItemRangeInserted(size, blogEntities.size() - size);
            }
            mCurrentPage += 1;
        }
    }

    @Override
    public void searchBlogFail(String msg) {

    }


    @Override
    public void getImageInfoByQiiuSuccess(QiqiuImageEntity qiqiuImageEntity, String url) {

    }

    @Override
    public void getImageInfoByQiiuFail(String msg) {

    }

    @Override
    public void removeBlogSuccess(BaseEntity baseEntity, int position) {
        // Deletion needs both the helper's code check and a code of "200" before the count drops
        // and the list reloads.
        if (CheckUtil.responseIsTrue(baseEntity.getCode())) {
            if (baseEntity.getCode().equals("200")) {
                //成功
                Me.setArticleCount(Me.getArticleCount() - 1);
                mCurrentPage = 1;
                initData();

                RxFlowableBus.getInstance().post("refresh2", "refresh");
                RxFlowableBus.getInstance().post("refresh3", "refresh");
            }
        }
    }

    @Override
    public void removeBlogFail(String msg) {

    }

    @Override
    public void blackListSuccess(BlackListEntity blackListEntity) {

    }

    @Override
    public void getblackListFail(String msg) {

    }

    /**
     * Shows whatever message the server returned, with no change to the list.
     */
    @Override
    public void removeBlackSuccess(BaseEntity baseEntity) {
        SnackbarUtil.showSnackShort(rootView, baseEntity.getMsg());
    }

    @Override
    public void removeBlackFail(String msg) {

    }
}
