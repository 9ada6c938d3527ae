/*
 * Shows a paged feed of moments under a collapsing header that carries the avatar, name and
 * background image from Me, and acts as the view for RoadLogPresenter. User actions (praise,
 * comment, delete, play, change background) call the presenter, and the matching success callbacks
 * patch momentsEntityList in place and notify the adapter. Several fields (praiseBean,
 * commentBean, commentInfos, baseMedia) hold the pending item between a request and its callback,
 * so each request must be answered before the next one of the same kind overwrites them. Changing
 * the background runs bottom sheet, Boxing picker, onActivityResult, upload token, Qiniu upload,
 * then uploadBackground. Video playback goes through the shared MediaHelp, tracked by videoPos and
 * vodeoPlayer.
 */
package com.dh.journey.ui.fragment.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrovio.bean.PhotoAlbum;
import com.belrovio.eventmanager.RxFlowableBus;
import com.belrovio.util.StatusBarUtils;
import com.belrovio.view.PhotoBrowerLayout;
import com.belrovio.widget.InterceptTouchCoordinatorLayout;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Image;
import com.dh.journey.common.Me;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.chat.MomentsEntity;
import com.dh.journey.model.rxjava.RxMoments;
import com.dh.journey.presenter.chat.RoadLogPresenter;
import com.dh.journey.ui.activity.chat.FriendHomePagerActivity;
import com.dh.journey.ui.activity.chat.RoadLogActivity;
import com.dh.journey.ui.adapter.chat.RoadLogAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.FileUtils;
import com.dh.journey.util.KeyboardControlMnanager;
import com.dh.journey.util.NetworkUtils;
import com.dh.journey.util.QiniuUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.SoftKeyboardUtil;
import com.dh.journey.view.chat.RoadLogView;
import com.dh.journey.widget.CircleViewHelper;
import com.dh.journey.widget.CustomRefreshFooterSD;
import com.dh.journey.widget.CustomRefreshHeaderSD;
import com.dh.journey.widget.commentwidget.CommentBox;
import com.dh.journey.widget.commentwidget.CommentWidget;
import com.dh.journey.widget.video.MediaHelp;
import com.dh.journey.widget.video.VideoSuperPlayer;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @describe : 好友主页面碎片
 */

public class RoadLogMainFragment extends BaseMvpFragment<RoadLogPresenter> implements RoadLogView,FragmentBackHandler {

    @BindView(R.id.appbar)                      AppBarLayout mAppBar;
    @BindView(R.id.background)                  ImageView mBackground;
    @BindView(R.id.name)                        TextView mName;
    @BindView(R.id.road_log)                    RecyclerView mRoadLog;
    @BindView(R.id.headimage)                   ImageView mHeadImage;

    @BindView(R.id.appbar_layout_toolbar)         Toolbar mToolbar;
    @BindView(R.id.collapse_layout)               CollapsingToolbarLayout collapseLayout;
    @BindView(R.id.widget_comment)                CommentBox commentBox;
    @BindView(R.id.refreshLayout)                 SmartRefreshLayout refreshLayout;
    @BindView(R.id.root)                          InterceptTouchCoordinatorLayout root;
    /**
     * Callback of the most recently started video; onStop uses it to close playback and restore
     * that row's views.
     */
    private MyVideoPlayCallback myVideoPlayCallback;
    /**
     * Built once in initView; holds the anchor view and data position of the item being commented
     * on, set in showCommentBox and read when sending and when the keyboard appears.
     */
    private CircleViewHelper mViewHelper;
    /**
     * Tags the Boxing picker request so onActivityResult can recognise its result.
     */
    private static final int REQUEST_CODE = 222;
    RoadLogAdapter adapter;
    /**
     * The same list object is handed to the adapter, so every change here must be followed by a
     * notify call and the field must not be reassigned.
     */
    List<MomentsEntity.DataBean> momentsEntityList = new ArrayList<>();
    private String mMomentCommentContent;
    /**
     * Adapter position of the row whose player was last started; -1 until any video plays. The
     * scroll listener compares it with the visible range.
     */
    int videoPos = -1;
    VideoSuperPlayer vodeoPlayer;
    /**
     * Next page to request. It starts at 1, refresh sets it back to 1, and each successful load
     * increments it, so after the first page of 10 items load-more asks for page 2.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Image picked in onActivityResult, kept until the upload token arrives and uploadPic reads
     * its path.
     */
    BaseMedia baseMedia;
    /**
     * Cached so that a second onCreateView returns the already inflated hierarchy instead of
     * inflating again.
     */
    View rootView;
    float lastX = 0.0f;
    float lastY = 0.0f;
    /**
     * Pending comment and praise built before their request and appended to the list in the
     * success callback; commentInfos is the target item's own comment list.
     */
    MomentsEntity.CommentBean commentBean;
    MomentsEntity.PraiseBean praiseBean;
    List<MomentsEntity.CommentBean> commentInfos;
    MomentsEntity.DataBean dataBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_road_log_main, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates mViewHelper and the adapter, which the keyboard observer
        // and initListener use, before the first page is requested.
        initView();
        initKeyboardHeightObserver();
        initRefresh();
        initData();
        initListener();
    }

    private void initView() {
        // Records the last raw touch point and hides the soft keyboard when the comment box is
        // visible and the touch lands above its top edge. It always returns false, so the touch
        // still reaches the children.
        root.setOnInterceptTouchListener(new InterceptTouchCoordinatorLayout.OnInterceptTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {

                int[] location = new int[2];

                lastX = ev.getRawX();
                lastY = ev.getRawY();

                if (commentBox != null) {
                    commentBox.getLocationInWindow(location);
                }
                if ((ev.getRawY() < location[1]) && commentBox.getVisibility() == View.VISIBLE) {
                    SoftKeyboardUtil.hideKeyboard(mActivity);
                    return false;
                }
                return false;
            }
        });
        // Title text is transparent in the toolbar and in both collapsing states, so no title text
        // shows in the header.
        mToolbar.setTitleTextColor(Color.TRANSPARENT);
        mToolbar.inflateMenu(R.menu.moment_release);
        StatusBarUtils.setTranslucentImageHeader(mActivity, 0, mToolbar);
        collapseLayout.setTitle("");
        collapseLayout.setCollapsedTitleTextColor(Color.TRANSPARENT);
        collapseLayout.setExpandedTitleColor(Color.TRANSPARENT);
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), mHeadImage);
        mName.setText(Me.getName());
        // The background is loaded only when Me has one; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(Me.getBackground())) {
            MyApplication.imageUtils.load(Me.getBackground(), mBackground);
        }
        // Created once; the cast requires the host activity to be a RoadLogActivity.
        if (mViewHelper == null) {
            mViewHelper = new CircleViewHelper((RoadLogActivity) mActivity);
        }
        // Keeps the list from taking focus; the same two calls run again after every loaded page.
        mRoadLog.setFocusable(false);
        mRoadLog.setFocusableInTouchMode(false);
        mRoadLog.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter receives the shared list and the presenter, so rows can reach the presenter
        // directly.
        adapter = new RoadLogAdapter(mActivity,momentsEntityList,mvpPresenter);
        mRoadLog.setAdapter(adapter);
        // Change animations are off so notifyItemChanged after a praise or comment redraws the row
        // in place instead of cross-fading it. The cast assumes the list still uses its default
        // animator.
        DefaultItemAnimator animator = (DefaultItemAnimator) mRoadLog.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    private void initRefresh(){
        refreshLayout.setRefreshHeader(new CustomRefreshHeaderSD(getActivity()));
        refreshLayout.setRefreshFooter(new CustomRefreshFooterSD(getActivity()));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Offline, the load-more spinner is stopped at once and no request is made.
                // Otherwise pageNum already points at the next page because each success
                // increments it.
                if (!NetworkUtils.isAvailable(mActivity)) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                mvpPresenter.quaryMoments(pageNum,pageSize);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refresh();
            }
        });
    }

    /**
     * Resetting to page 1 makes quaryMomentsSuccess clear the list before adding the fresh page.
     */
    public void refresh(){
        pageNum = 1;
        mvpPresenter.quaryMoments(pageNum,pageSize);
    }

    private void initKeyboardHeightObserver() {
        // When the keyboard opens, the helper aligns the comment box with the anchored row for the
        // current comment type; when it closes, the box is dismissed.
        KeyboardControlMnanager.observerKeyboardVisibleChange(mActivity, new KeyboardControlMnanager.OnKeyboardStateChangeListener() {
            View anchorView;

            @Override
            public void onKeyboardChange(int keyboardHeight, boolean isVisible) {
                int commentType = commentBox.getCommentType();
                if (isVisible) {
                    anchorView = mViewHelper.alignCommentBoxToView(mRoadLog, commentBox, commentType);
                } else {
                    commentBox.dismissCommentBox(false);
                }
            }
        });

    }

    private void initListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        commentBox.setOnCommentSendClickListener(new CommentBox.OnCommentSendClickListener() {
            @Override
            public void onCommentSendClick(View v, MomentsEntity.CommentBean replyBean, String commentContent) {
                // Empty text closes the box and sends nothing.
                if (TextUtils.isEmpty(commentContent)) {
                    commentBox.dismissCommentBox(true);
                    return;
                }
                // Position recorded by showCommentBox. A negative value, or one above the item
                // count, ends the send with no request.
                int position = mViewHelper.getCommentItemDataPosition();
                if (position < 0 || position > adapter.getItemCount()) {
                    return;
                }
                // The item and its comment list are captured now because commentMomentsSuccess
                // appends commentBean to this list and needs it to be the item's own list object.
                dataBean = adapter.getData().get(position);
                commentInfos = adapter.getData().get(position).getCommentList();
                String replyUserId = null;
                // A non-null replyBean means a reply to an existing comment; instanceof is false
                // for null, so replyUserId stays null for a top-level comment.
                if (replyBean instanceof MomentsEntity.CommentBean) {
                    replyUserId = replyBean.getCommentUserId();
                }

                mMomentCommentContent = commentContent;
                commentBean = new MomentsEntity.CommentBean();
                // Top-level comment: an empty reply user id is sent, and the local bean carries no
                // reply name.
                if (replyUserId == null) {
                    replyUserId = "";
                    commentBean.setMomentsId(commentBox.getMomentid());
                    commentBean.setContent(commentContent);
                    commentBean.setCommentUserId(Me.getId() + "");
                    commentBean.setReplyUserId("");
                    commentBean.setCommentUserName(Me.getName());

                } else {
                    // Reply: the local bean also records who is being replied to, taken from
                    // replyBean.
                    commentBean.setMomentsId(commentBox.getMomentid());
                    commentBean.setContent(commentContent);
                    commentBean.setCommentUserId(Me.getId());
                    commentBean.setCommentUserName(Me.getName());
                    commentBean.setReplyUserId(replyBean.getCommentUserId());
                    commentBean.setReplyUserName(replyBean.getCommentUserName());

                }
                // The request carries the row position back to the success callback. The draft is
                // cleared and the box closed without waiting for the answer, and the list changes
                // only if the request succeeds.
                mvpPresenter.commentMoments(commentBox.getMomentid(), commentContent, replyUserId, position);
                commentBox.clearDraft();
                commentBox.dismissCommentBox(true);
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The release item posts an event on RxFlowableBus under the "RoadLogMain" tag
                // with transfer "goReleaseMoments"; whatever subscribes to that tag handles it.
                // Returning false leaves the click unconsumed.
                if (item.getItemId() == R.id.item_release_moment) {
                    RxMoments rxmoments = new RxMoments();
                    rxmoments.setTransfer("goReleaseMoments");
                    RxFlowableBus.getInstance().post("RoadLogMain",rxmoments);
                }
                return false;
            }
        });
        mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header background opens the change-background sheet.
                showDialog();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.icon:
                        Intent intent = new Intent(mActivity, FriendHomePagerActivity.class);
                        // The user id is passed as a string, together with the from value 2.
                        intent.putExtra("userId",""+momentsEntityList.get(position).getUserId());
                        intent.putExtra("from",2);
                        startActivity(intent);
                        break;
                    case R.id.iv_praise:            //点赞
                        // Rapid taps are refused with a snackbar so that two praise requests for
                        // one row are not in flight at once.
                        if (MyApplication.isFastDoubleClick()) {
                            SnackbarUtil.showSnackShort(rootView,"请放缓手速");
                            return;
                        }
                        // isContains gives the index of Me's own praise on this row. If found,
                        // mode "2" is sent with that index and the success callback removes that
                        // entry. Otherwise a praiseBean for Me is built and mode "1" is sent with
                        // -1, which makes the callback append it.
                        int praiseIndex = isContains(position);
                        if (praiseIndex > -1) {
                            mvpPresenter.praiseMoments(momentsEntityList.get(position).getId(), "2", praiseIndex, position);
                        } else {
                            praiseBean = new MomentsEntity.PraiseBean();
                            praiseBean.setHeadPortrait(Me.getHeadimage());
                            praiseBean.setMomentsId(momentsEntityList.get(position).getId());
                            praiseBean.setUserId(Me.getId());
                            praiseBean.setUserName(Me.getName());
                            mvpPresenter.praiseMoments(momentsEntityList.get(position).getId(), "1", praiseIndex, position);
                        }
                        break;
                    case R.id.play_btn:         //视频播放
                        // Finds this row's player, play button and thumbnail, hides the thumbnail,
                        // releases whatever MediaHelp was playing, then loads this row's video
                        // from position 0. The callback keeps the row's views so closing or
                        // finishing can restore them.
                        vodeoPlayer = (VideoSuperPlayer)adapter.getViewByPosition(mRoadLog,position,R.id.video);
                        videoPos = position;
                        ImageView mPlayBtnView = (ImageView) adapter.getViewByPosition(mRoadLog,position,R.id.play_btn);
                        ImageView mVideoBack = (ImageView)adapter.getViewByPosition(mRoadLog,position,R.id.video_back);
                        mVideoBack.setVisibility(View.GONE);
                        MediaHelp.release();
                        vodeoPlayer.setVisibility(View.VISIBLE);
                        vodeoPlayer.loadAndPlay(MediaHelp.getInstance(), momentsEntityList.get(position).getVideo(),0,false);
                        myVideoPlayCallback = new MyVideoPlayCallback(mPlayBtnView,vodeoPlayer,mVideoBack);
                        vodeoPlayer.setVideoPlayCallback(myVideoPlayCallback);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.video_back:           //视频缩略页点击放大
                        // A thumbnail tap opens the video full screen in a popup instead of
                        // playing it inline.
                        setPopLayout(momentsEntityList.get(position).getVideo(),momentsEntityList.get(position).getVideoThumbnail());
                        break;
                    case R.id.delete:           //删除动态
                        // The row is removed only when delMomentsSuccess confirms the deletion.
                        mvpPresenter.delMoments(momentsEntityList.get(position).getId(),position);
                        break;
                }
            }
        });

        mHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header avatar opens the home page for Me's own id.
                Intent intent = new Intent(mActivity, FriendHomePagerActivity.class);
                intent.putExtra("userId",Me.getId());
                intent.putExtra("from",2);
                startActivity(intent);
            }
        });
        mRoadLog.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling changes state during playback, the last started player is closed
                // and hidden once its row leaves the visible range. For example, with the video in
                // row 4 and rows 6 to 10 visible, 6 > 4, so it is closed.
                if (MediaHelp.getInstance().isPlaying()) {
                    LinearLayoutManager llm = (LinearLayoutManager) mRoadLog.getLayoutManager();
                    int firstPos = llm.findFirstVisibleItemPosition();
                    int endPos = llm.findLastVisibleItemPosition();
                    if (firstPos > videoPos || endPos < videoPos) {
                        vodeoPlayer.close();
                        vodeoPlayer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void showDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_moments,null);
        dialog.setContentView(contentView);

        // Clears the background of the sheet's container so only the inflated layout's own
        // background shows; if the parent is not a ViewGroup, the error is only logged.
        try {
            ((ViewGroup) contentView.getParent()).setBackgroundResource(android.R.color.transparent);
        }catch (Exception e){
            e.printStackTrace();
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The buttons are looked up in the inflated content, and both dismiss the dialog when
        // tapped.
        Button changeBg = (Button) contentView.findViewById(R.id.change_bg);
        Button cancle = (Button)contentView.findViewById(R.id.cancle);
        changeBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initChoosePhoto();
                dialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void initChoosePhoto(){
        // Multi-image mode capped at one item, with camera and GIF enabled; the result comes back
        // to this fragment under REQUEST_CODE.
        BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif()
                .withMaxCount(1);
        Boxing.of(singleImgConfig).withIntent(mActivity, BoxingActivity.class).start(this, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request is used. The first picked item is kept, and the
        // upload continues in getUploadTokenSuccess once the token request returns.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE) {
            List<BaseMedia> mediaList = Boxing.getResult(data);
            baseMedia = mediaList.get(0);
            mvpPresenter.getUpLoadToken(1);
        }
    }


    /**
     * Returns the index of the praise entry whose user id equals Me.getId(), skipping null
     * entries. It returns -1 for a null list or when there is no match; for a list [A, null, Me]
     * it returns 2.
     */
    private int isContains (int position) {
        List<MomentsEntity.PraiseBean> praiseList = momentsEntityList.get(position).getPraiseRecordList();
        if (praiseList == null)
            return -1;
        for (int i = 0; i < praiseList.size(); i++) {
            if (praiseList.get(i) != null && Me.getId().equals(praiseList.get(i).getUserId()))
                return i;
        }
        return -1;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Playback is paused when the fragment is hidden; showing it again does not resume.
        if(hidden ){
            if(MediaHelp.getInstance().isPlaying()){
                MediaHelp.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player when the fragment is destroyed.
        MediaHelp.release();

    }



    private void initData(){
        // First load uses pageNum's initial value of 1, so the list is cleared before filling.
        mvpPresenter.quaryMoments(pageNum,pageSize);
    }

    /**
     * Lets a caller choose page and size. Only page 1 clears the list, so any later page is
     * appended to what is already shown.
     */
    public void loadData(int page,int pageSize) {
        this.pageNum = page;
        this.pageSize = pageSize;
        mvpPresenter.quaryMoments(pageNum,pageSize);
    }

    @Override
    protected RoadLogPresenter createPresenter() {
        return new RoadLogPresenter(this);
    }

    /**
     * 查询道路的动态
     * @param entity
     */
    @Override
    public void quaryMomentsSuccess(MomentsEntity entity) {
        // On a success code, page 1 clears the list and stops the refresh spinner. Every success
        // stops load-more, appends the page and increments pageNum; for example, a refresh leaves
        // pageNum at 2 after ten items. A failing code only stops the spinners and leaves pageNum
        // unchanged, so the next attempt asks for the same page.
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            if (pageNum == 1) {
                momentsEntityList.clear();
                refreshLayout.finishRefresh();
            }
            refreshLayout.finishLoadMore();
            momentsEntityList.addAll(entity.getData());
            pageNum++;
            adapter.notifyDataSetChanged();
            mRoadLog.setFocusable(false);
            mRoadLog.setFocusableInTouchMode(false);
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void quaryMomentsFail(String msg) {
        // pageNum is not advanced, so a retry asks for the same page.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        SnackbarUtil.showSnackShort(rootView,msg);
    }

    /**
     * 点赞
     * @param entity
     * @param position
     */
    @Override
    public void praiseMomentsSuccess(BaseEntity entity,int position,int pos) {
        // position is the praise index chosen at click time and pos is the row. An index above -1
        // undoes the praise: it removes that entry and lowers the count when the list exists.
        // Otherwise the count rises (5 becomes 6), the row is marked praised, and praiseBean is
        // appended, creating the list if the row had none.
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            int praiseCount = momentsEntityList.get(pos).getPraiseCount();
            if(position>-1){
                momentsEntityList.get(pos).setPraised(false);
                if (momentsEntityList.get(pos).getPraiseRecordList() != null) {
                    momentsEntityList.get(pos).getPraiseRecordList().remove(position);
                    momentsEntityList.get(pos).setPraiseCount(praiseCount - 1);
                }
            }else{
                momentsEntityList.get(pos).setPraiseCount(praiseCount + 1);
                momentsEntityList.get(pos).setPraised(true);
                if (momentsEntityList.get(pos).getPraiseRecordList() != null) {
                    momentsEntityList.get(pos).getPraiseRecordList().add(praiseBean);
                } else {
                    List<MomentsEntity.PraiseBean> praiseRecordList = new ArrayList<>();
                    praiseRecordList.add(praiseBean);
                    momentsEntityList.get(pos).setPraiseRecordList(praiseRecordList);
                }
            }
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Nothing to roll back here, since the list changes only on success.
     */
    @Override
    public void praiseMomentsFail(String msg) {
    }


    @Override
    public void commentMomentsSuccess(BaseEntity baseEntity,int position) {
        // Raises the row's comment count by one and appends commentBean to the list captured at
        // send time. If the row had no list, a new one is created and attached to it.
        if (CheckUtil.responseIsTrue(baseEntity.getCode())) {
            int commentCount = momentsEntityList.get(position).getCommentCount();
            momentsEntityList.get(position).setCommentCount(commentCount + 1);
            if (commentInfos == null) {
                commentInfos = new ArrayList<>();
                commentInfos.add(commentBean);
                momentsEntityList.get(position).setCommentList(commentInfos);
            } else {
                commentInfos.add(commentBean);
            }
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Nothing to roll back, since the list changes only on success.
     */
    @Override
    public void commentMomentsFail(String msg) {
    }

    @Override
    public void delMomentsCommentSuccess(BaseEntity baseEntity) {

    }

    @Override
    public void onDeleteMomentsInfo(@NonNull MomentsEntity.DataBean item) {

    }

    @Override
    public void delMomentsCommentFail(String msg) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping closes the last started video and restores its row's play button and thumbnail.
        if(myVideoPlayCallback!=null){
            myVideoPlayCallback.closeVideo();
        }
    }

    @Override
    public void delMomentsSuccess(BaseEntity entity, int position) {
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            // Positions of later rows shift after the removal, so the whole list is rebound.
            momentsEntityList.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void delMomentsFail(String msg) {
    }

    @Override
    public void showCommentBox(@Nullable View anchorView, int datapostion, String user_name, CommentWidget commentWidget) {
        // Uses anchorView when given, otherwise the comment widget, as the row to align the box
        // with. The data position is stored for the send handler. The widget's data becomes the
        // replyBean, so a null widget yields a top-level comment.
        if (anchorView != null) {
            mViewHelper.setCommentAnchorView(anchorView);
        } else if (commentWidget != null) {
            mViewHelper.setCommentAnchorView(commentWidget);
        }
        mViewHelper.setCommentItemDataPosition(datapostion);
        KLog.i();
        commentBox.toggleCommentBox(user_name, commentWidget == null ? null : commentWidget.getData(), false);
    }

    @Override
    public void showDelCommentPop(@Nullable View anchorView, int datapostion, String user_name, CommentWidget commentWidget) {
    }

    @Override
    public void setNineLayout(int index,String title,List<String> urls) {
        // Wraps each URL in a PhotoAlbum of type 2 and opens a full-screen popup starting at
        // index. A tap on an image dismisses the popup, and an empty list opens a browser with no
        // photos.
        ArrayList<PhotoAlbum> photourls = new ArrayList<>();
        for(int i =0; i<urls.size(); i++){
            PhotoAlbum photo = new PhotoAlbum();
            photo.setPhotoUrl(urls.get(i));
            photo.setType(2);
            photourls.add(photo);
        }
        PhotoBrowerLayout photoBrowerLayout = new PhotoBrowerLayout(mActivity);
        photoBrowerLayout.setPhotos(photourls,index);
        final PopupWindow photoPopupWindow = new PopupWindow(photoBrowerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        photoPopupWindow.setTouchable(true);
        photoPopupWindow.setOutsideTouchable(true);
        photoPopupWindow.setFocusable(true);
        photoPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));    //要为popWindow设置一个背景才有效
        // 设置好参数之后再show
        photoPopupWindow.setClippingEnabled(false);
        photoPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        photoPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        photoBrowerLayout.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopupWindow.dismiss();
            }
        });
    }
    public void setPopLayout(String videoUrl,String firstFrameUrl){
        // Builds a single PhotoAlbum of type 3 carrying the video URL and its thumbnail, shown
        // full screen at index 0; a tap on the image dismisses it.
        ArrayList<PhotoAlbum> photourls = new ArrayList<>();
        PhotoAlbum photo = new PhotoAlbum();
        photo.setUrl(videoUrl);
        photo.setPhotoThumbUrl(firstFrameUrl);
        photo.setType(3);
        photourls.add(photo);
        PhotoBrowerLayout photoBrowerLayout = new PhotoBrowerLayout(mActivity);
        photoBrowerLayout.setPhotos(photourls,0);
        final PopupWindow photoPopupWindow = new PopupWindow(photoBrowerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        photoPopupWindow.setTouchable(true);
        photoPopupWindow.setOutsideTouchable(true);
        photoPopupWindow.setFocusable(true);
        photoPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));    //要为popWindow设置一个背景才有效
        // 设置好参数之后再show
        photoPopupWindow.setClippingEnabled(false);
        photoPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        photoPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        photoBrowerLayout.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void getUploadTokenSuccess(UpLoadTokenEntity entity) {
        // With a success code, the upload starts using the returned key prefix and token; any
        // other code, or a failed request, ends the background change silently.
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            uploadPic(entity.getData().getPrefix(),entity.getData().getQiniuToken());
        }
    }

    @Override
    public void getUploadTokenFail(String msg) {

    }

    @Override
    public void uploadSuccess(BaseEntity entity) {
        // Only a failing code is reported; on success the header was already updated when the
        // upload completed.
        if (!CheckUtil.responseIsTrue(entity.getCode())) {
          SnackbarUtil.showSnackShort(rootView,entity.getMsg());
        }
    }

    @Override
    public void uploadFail(String msg) {
        SnackbarUtil.showSnackShort(rootView,msg);
    }

    /**
     * Compresses the picked image and builds the storage key from the prefix plus the file name
     * after the last "/". For example, prefix "bg/" and path "/cache/a.jpg" give "bg/a.jpg".
     */
    public void uploadPic(String prefix,String token) {
        File file = MyApplication.imageUtils.compressPic(baseMedia.getPath());
        final String imageFile = file.getPath();
        String key = prefix + imageFile.substring(imageFile.lastIndexOf("/") + 1, imageFile.length());
        QiniuUtils.newInstance().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The compressed copy is deleted when the upload completes. On success the local
                // background is then set from the key in the response, while the server is told
                // the key built here.
                FileUtils.deleteFile(file);
                // A failed upload changes nothing: the compressed copy is already deleted and Me's
                // background stays as it was.
                if (info == null || !info.isOK() || response == null) {
                    return;
                }
                Me.setBackground(Image.getImgPre() + response.optString("key"));
                MyApplication.imageUtils.load(Me.getBackground(),mBackground);
                mvpPresenter.uploadBackground(Image.getImgPre() + key);
            }
        }, null);
    }

    @Override
    public boolean onBackPressed() {
        // Back finishes the host activity and returns true, so the press is consumed here.
        getActivity().finish();
        return true;
    }

    /**
     * Holds one row's play button, player and thumbnail, so closing or finishing playback can put
     * that row back in its idle state.
     */
    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl{
        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;
        ImageView videoBack;
        public MyVideoPlayCallback(ImageView mPlayBtnView, VideoSuperPlayer superVideoPlayer, ImageView videoBack) {
            this.mPlayBtnView = mPlayBtnView;
            this.mSuperVideoPlayer = superVideoPlayer;
            this.videoBack = videoBack;
        }
        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {
        }

        @Override
        public void onPlayFinish() {
            closeVideo();
        }

        /**
         * Closes the player, releases MediaHelp, shows the play button and thumbnail again and
         * hides the player. onStop calls it as well.
         */
        private void closeVideo(){
            mSuperVideoPlayer.close();
            MediaHelp.release();
            mPlayBtnView.setVisibility(View.VISIBLE);
            videoBack.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
        }
    }
}
