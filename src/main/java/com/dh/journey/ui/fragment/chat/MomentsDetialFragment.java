/*
 * Shows one moment in detail: author, text, location, an image grid or a video thumbnail, praises
 * and comments. It lets the viewer praise, comment, reply, delete their own post and browse images
 * full screen. The post comes in as a Parcelable argument or through setData, and initView redraws
 * every widget from dataBean. Actions go to the presenter, which reports back through the
 * MomentsDetialView callbacks; their success handlers change dataBean in place before refreshing.
 * commentBean and praiseBean hold the pending item between a request and its success callback.
 * Leaving releases media and posts "momentsDetialRemove" to the "RoadLogMain" bus channel.
 */
package com.dh.journey.ui.fragment.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.bean.PhotoAlbum;
import com.belrovio.eventmanager.RxFlowableBus;
import com.belrovio.view.PhotoBrowerLayout;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Me;
import com.dh.journey.customview.NineGridImpLayout;
import com.dh.journey.customview.NoScrollGridView;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.listener.OnItemClickImageLitener;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.CheckFriendsEntity;
import com.dh.journey.model.chat.MomentsEntity;
import com.dh.journey.model.rxjava.RxMoments;
import com.dh.journey.presenter.chat.MomentsDetialPresenter;
import com.dh.journey.ui.activity.chat.RoadLogActivity;
import com.dh.journey.ui.adapter.chat.MomentsPraiseAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.KeyboardControlMnanager;
import com.dh.journey.util.TimeUtils;
import com.dh.journey.view.chat.MomentsDetialView;
import com.dh.journey.widget.CircleViewHelper;
import com.dh.journey.widget.commentwidget.CommentBox;
import com.dh.journey.widget.commentwidget.CommentContentsLayout;
import com.dh.journey.widget.commentwidget.CommentWidget;
import com.dh.journey.widget.video.MediaHelp;
import com.dh.journey.widget.video.VideoSuperPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 说说详情
 */

public class MomentsDetialFragment extends BaseMvpFragment<MomentsDetialPresenter> implements FragmentBackHandler, MomentsDetialView {

    @BindView(R.id.ll_comment_layout)
    LinearLayout mllCommentLayout;
    @BindView(R.id.comment_layout)
    CommentContentsLayout mCommentLayout;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.local)
    TextView mLocal;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.image)
    NineGridImpLayout images;
    @BindView(R.id.praise)
    NoScrollGridView mPraise;
    @BindView(R.id.moment_time)
    TextView mMomentTime;
    @BindView(R.id.widget_comment)
    CommentBox commentBox;
    @BindView(R.id.praise_count)
    TextView mPraiseCount;
    @BindView(R.id.comment_count)
    TextView mCommentCount;
    @BindView(R.id.iv_praise)
    ImageView mIvPraise;
    @BindView(R.id.iv_comment)
    ImageView mComment;
    @BindView(R.id.no_date)
    LinearLayout llNodate;
    @BindView(R.id.scrollview)
    ScrollView mScrollview;
    @BindView(R.id.delete)
    TextView mDelete;
    @BindView(R.id.icon_layout)
    RelativeLayout mIconLayout;
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.video)
    VideoSuperPlayer mVideo;
    @BindView(R.id.video_img)
    ImageView mVideoImage;
    @BindView(R.id.play_btn)
    ImageView mPlayBtn;
    /**
     * Kept across view recreation, so onCreateView inflates the layout only the first time and
     * returns the same view afterwards.
     */
    View rootView;
    private CircleViewHelper mViewHelper;
    MomentsPraiseAdapter momentsPraiseAdapter;
    /**
     * The moment being shown, read from the arguments or replaced by setData; praise and comment
     * success handlers change its lists and counts directly.
     */
    MomentsEntity.DataBean dataBean;
    boolean canPraise = true;
    /**
     * Filled in the send listener and appended to the comment list only when commentMomentsSuccess
     * reports success; a later send overwrites it.
     */
    MomentsEntity.CommentBean commentBean;
    /**
     * Built only when the user praises a post they have not praised yet, then added to the praise
     * list in praiseMomentsSuccess.
     */
    MomentsEntity.PraiseBean praiseBean;
    /**
     * Stays null until the play button is first tapped, which is why onStop checks it before
     * closing the video.
     */
    private MyVideoPlayCallback myVideoPlayCallback;

    /**
     * Does the same steps as onBackPressed: stops media, then asks the "RoadLogMain" listener to
     * remove this fragment.
     */
    @OnClick(R.id.back)
    void clickBack() {
        MediaHelp.release();
        RxMoments rxMoments = new RxMoments();
        rxMoments.setTransfer("momentsDetialRemove");
        RxFlowableBus.getInstance().post("RoadLogMain", rxMoments);
    }

    /**
     * Stores the post under the "databean" key, which initArgs reads back, so the two keys must
     * stay equal.
     */
    public static MomentsDetialFragment newInstance(MomentsEntity.DataBean data) {
        MomentsDetialFragment momentsDetialFragment = new MomentsDetialFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("databean", data);
        momentsDetialFragment.setArguments(bundle);
        return momentsDetialFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_moments_detial, container, false);
        }
        return rootView;
    }

    /**
     * initArgs must run before initView, because initView reads dataBean; the keyboard observer
     * relies on mViewHelper, which initView creates.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArgs();
        initKeyboardHeightObserver();
        initView();
        initListener();
    }

    /**
     * Swaps in another post and redraws everything, including a new friend check; it needs the
     * views already bound by onViewCreated.
     */
    public void setData(MomentsEntity.DataBean data) {
        this.dataBean = data;
        initView();
    }

    @Override
    protected MomentsDetialPresenter createPresenter() {
        return new MomentsDetialPresenter(this);
    }

    private void initArgs() {
        dataBean = getArguments().getParcelable("databean");
    }

    /**
     * Safe to call repeatedly: every call resets visibility, text, adapters and listeners from the
     * current dataBean, so callers change dataBean first and then call this.
     */
    private void initView() {
        if (dataBean != null) {
            // Runs a friend check on each redraw; checkFriensSuccess hides the praise and comment
            // controls when the answer is "false".
            mvpPresenter.checkFriendsRelation(dataBean.getUserId() + "");
        }
        // Delete is shown only when the current user's id string equals the post's userId turned
        // into a string.
        if (dataBean == null || !Me.getId().equals(dataBean.getUserId() + "")) {
            mDelete.setVisibility(View.GONE);
        } else {
            mDelete.setVisibility(View.VISIBLE);
        }
        mTitle.setText("日志详情");
        if (dataBean == null) {
            llNodate.setVisibility(View.VISIBLE);
            mScrollview.setVisibility(View.GONE);
        } else {
            llNodate.setVisibility(View.GONE);
            mScrollview.setVisibility(View.VISIBLE);
        }
        // Created once and reused; the cast requires the hosting activity to be a RoadLogActivity.
        if (mViewHelper == null) {
            mViewHelper = new CircleViewHelper((RoadLogActivity) mActivity);
        }
        // With no post, the empty-state view is already shown and nothing below can read dataBean.
        if (dataBean == null) {
            return;
        }
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getLocationName())) {
            mLocal.setText(dataBean.getLocationName());
            imageview.setVisibility(View.VISIBLE);
        } else {
            imageview.setVisibility(View.GONE);
        }
        // Without a video the grid shows the image string split on ";", so "a.jpg;b.jpg" gives two
        // cells. With a video and no images, the thumbnail and play button are shown instead. With
        // both, neither branch changes the views' visibility.
        if (TextUtils.isEmpty(dataBean.getVideo())) {
            images.setVisibility(View.VISIBLE);
            mIconLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dataBean.getImage())) {
                images.setUrlList(dataBean.getImage().split(";"));
            } else {
                images.setUrlList(new ArrayList<String>());
            }
        } else {
            if (TextUtils.isEmpty(dataBean.getImage())) {
                images.setVisibility(View.GONE);
                mIconLayout.setVisibility(View.VISIBLE);
                MyApplication.imageUtils.load(dataBean.getVideoThumbnail(), mVideoImage);
                // Playing starts at position 0 with the last flag false; the callback restores the
                // play button and hides the player when the video closes or finishes.
                mPlayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mVideo.setVisibility(View.VISIBLE);
                        mVideo.loadAndPlay(MediaHelp.getInstance(), dataBean.getVideo(), 0, false);
                        myVideoPlayCallback = new MyVideoPlayCallback(mPlayBtn, mVideo);
                        mVideo.setVideoPlayCallback(myVideoPlayCallback);
                    }
                });
            }
        }

        // A non-null remark name wins over the user's own name, even if it is empty.
        if (dataBean.getRemarkName() != null) {
            mName.setText(dataBean.getRemarkName());
        } else {
            mName.setText(dataBean.getUserName());
        }
        MyApplication.imageUtils.loadCircle(dataBean.getHeadPortrait(), mIcon);
        mContent.setText(dataBean.getContent());
        mTime.setText(TimeUtils.getShortTime(dataBean.getCreateTime()));
        mMomentTime.setText(TimeUtils.getShortTime(dataBean.getCreateTime()));
        mPraiseCount.setText(dataBean.getPraiseCount() + "");
        mCommentCount.setText(dataBean.getCommentCount() + "");
        //评论
        mCommentLayout.addComments(dataBean.getCommentList());
        // A new adapter is built on each redraw over the current praise list, so the grid follows
        // changes made in praiseMomentsSuccess.
        momentsPraiseAdapter = new MomentsPraiseAdapter(mActivity, dataBean.getPraiseRecordList());
        mPraise.setAdapter(momentsPraiseAdapter);
        //点击评论
        mCommentLayout.setOnCommentItemClickListener(new CommentContentsLayout.OnCommentItemClickListener() {
            @Override
            public void onCommentWidgetClick(@NonNull CommentWidget view) {
                // Tapping an existing comment anchors the box on that comment and passes its data
                // as the reply target.
                showCommentBox(null, String.valueOf(dataBean.getId()), view);
            }
        });
        //点击回复评论
        mComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment icon anchors on the whole root view and passes no reply target, so
                // the send listener gets a null bean.
                showCommentBox(rootView, String.valueOf(dataBean.getId()), null);
            }
        });
        //发布评论
        commentBox.setOnCommentSendClickListener(new CommentBox.OnCommentSendClickListener() {
            @Override
            public void onCommentSendClick(View view, MomentsEntity.CommentBean bean, String inputText) {
                // Empty input only closes the box; no request is sent.
                if (TextUtils.isEmpty(inputText)) {
                    commentBox.dismissCommentBox(true);
                    return;
                }
                // 发送评论
                String replyUserId = null;
                // A local copy of the comment is built so it can be shown once the server
                // confirms. A top-level comment gets "" as reply user, while a reply copies the
                // target's user id and name.
                commentBean = new MomentsEntity.CommentBean();
                if (bean == null) {
                    replyUserId = "";
                    commentBean.setMomentsId(commentBox.getMomentid());
                    commentBean.setContent(inputText);
                    commentBean.setCommentUserId(Me.getId() + "");
                    commentBean.setReplyUserId("");
                    commentBean.setCommentUserName(Me.getName());
                } else {
                    replyUserId = bean.getCommentUserId();
                    commentBean.setMomentsId(commentBox.getMomentid());
                    commentBean.setContent(inputText);
                    commentBean.setCommentUserId(Me.getId());
                    commentBean.setCommentUserName(Me.getName());
                    commentBean.setReplyUserId(bean.getCommentUserId());
                    commentBean.setReplyUserName(bean.getCommentUserName());
                }
                mvpPresenter.commentMoments(commentBox.getMomentid(), inputText, replyUserId, 0);
                // Draft and box are cleared right after the request is made, before its result
                // arrives.
                commentBox.clearDraft();
                commentBox.dismissCommentBox(true);
            }
        });
        // The filled icon means the current user already appears in the praise list.
        if (isContains() > -1) {
            mIvPraise.setImageResource(R.mipmap.iv_zan);
        } else {
            mIvPraise.setImageResource(R.mipmap.iv_zan_false);
        }
        mIvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is worked out again at click time and passed through the presenter to
                // praiseMomentsSuccess: "2" with the user's index removes the praise, and "1" with
                // -1 adds one.
                final int index = isContains();
                if (index > -1) {
                    //已经点赞↓
                    mvpPresenter.praiseMoments(dataBean.getId(), "2", index, 0);
                } else {
                    //没点赞↓
                    praiseBean = new MomentsEntity.PraiseBean();
                    praiseBean.setHeadPortrait(Me.getHeadimage());
                    praiseBean.setMomentsId(dataBean.getId());
                    praiseBean.setUserId(Me.getId());
                    praiseBean.setUserName(Me.getName());
                    mvpPresenter.praiseMoments(dataBean.getId(), "1", index, 0);
                }
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.delMoments(dataBean.getId(), 0);
            }
        });
        // Tapping a grid image opens the browser at that position over the full url list.
        images.setOnItemClickImageListener(new OnItemClickImageLitener() {
            @Override
            public void onItemClickImage(int position, String url, List<String> list) {
                showImg(list, position);
            }
        });
    }

    /**
     * When the keyboard shows, the box is aligned to the anchor and the returned view is
     * remembered; when it hides, the box closes and the same view is used to restore the layout.
     */
    private void initKeyboardHeightObserver() {
        KeyboardControlMnanager.observerKeyboardVisibleChange(mActivity, new KeyboardControlMnanager.OnKeyboardStateChangeListener() {
            View anchorView;

            @Override
            public void onKeyboardChange(int keyboardHeight, boolean visible) {
                int commentType = commentBox.getCommentType();
                if (visible) {
                    anchorView = mViewHelper.alignCommentBoxToView(mScrollview, commentBox, commentType);
                } else {
                    commentBox.dismissCommentBox(false);
                    mViewHelper.alignCommentBoxToViewWhenDismiss(mScrollview, commentBox, commentType, anchorView);
                }
            }
        });
    }

    /**
     * A plain view takes priority over a comment widget as the anchor, but reply data only ever
     * comes from the widget.
     */
    public void showCommentBox(@Nullable View view, String momentid, CommentWidget commentWidget) {
        if (view != null) { //点击回复,弹出回复框
            mViewHelper.setCommentAnchorView(view); //第一个参数用来定锚点，面板是根据这个view来定位的
        } else if (commentWidget != null) { //如果是点击的已有评论，那么就弹出评论框，根据commentWidget
            mViewHelper.setCommentAnchorView(commentWidget);
        }
        commentBox.toggleCommentBox(momentid, commentWidget == null ? null : commentWidget.getData(), false);
    }

    /**
     * Static helper that forces the soft keyboard open for the given view.
     */
    public static void showSoftInput(Context context, @NonNull View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Returning true tells the back handler the press was consumed here; removal happens through
     * the bus event instead.
     */
    @Override
    public boolean onBackPressed() {
        MediaHelp.release();
        RxMoments rxMoments = new RxMoments();
        rxMoments.setTransfer("momentsDetialRemove");
        RxFlowableBus.getInstance().post("RoadLogMain", rxMoments);
        return true;
    }

    @Override
    public void checkFirensFail(String msg) {
    }

    /**
     * On success with index > -1, that record is removed and the count drops, e.g. count 3, index
     * 1 removes the second record and leaves 2. The count only changes when the list exists.
     * Otherwise the count rises and praiseBean is added, creating the list if it is null. initView
     * then redraws the icon and counts.
     */
    @Override
    public void praiseMomentsSuccess(BaseEntity entity, int index, int type) {
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            int praiseCount = dataBean.getPraiseCount();
            if (index > -1) {
                if (dataBean.getPraiseRecordList() != null) {
                    dataBean.getPraiseRecordList().remove(index);
                    dataBean.setPraiseCount(praiseCount - 1);
                }
            } else {
                dataBean.setPraiseCount(praiseCount + 1);
                if (dataBean.getPraiseRecordList() != null) {
                    dataBean.getPraiseRecordList().add(praiseBean);
                } else {
                    List<MomentsEntity.PraiseBean> list = new ArrayList<>();
                    list.add(praiseBean);
                    dataBean.setPraiseRecordList(list);
                }
            }
            initView();
            momentsPraiseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void praiseMomentsFail(String msg) {
    }

    @Override
    public void commentMomentsSuccess(BaseEntity entity, int index) {
        // A failed code leaves dataBean and the views unchanged.
        if (!CheckUtil.responseIsTrue(entity.getCode())) {
            return;
        }
        // A null list is replaced by a new one and stored back, so later reads see the added
        // comment.
        List<MomentsEntity.CommentBean> list = dataBean.getCommentList();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(commentBean);
        dataBean.setCommentList(list);
        int i = dataBean.getCommentCount() + 1;
        dataBean.setCommentCount(i);
        mCommentCount.setText(i + "");
        // The whole updated list is handed to the layout again, not just the new comment.
        mCommentLayout.addComments(dataBean.getCommentList());
    }

    @Override
    public void commentMomentsFail(String msg) {

    }

    private void initListener() {

    }

    /**
     * Closing the video here releases the player when the fragment leaves the screen; it is
     * skipped if nothing was ever played.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (myVideoPlayCallback != null) {
            myVideoPlayCallback.closeVideo();
        }
    }

    /**
     * On success the post is swapped for the empty state and the value 12 is posted on the
     * MYSELF_BACK channel for that fragment to handle.
     */
    @Override
    public void delMomentsSuccess(BaseEntity entity, int index) {
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            llNodate.setVisibility(View.VISIBLE);
            mScrollview.setVisibility(View.GONE);
            RxFlowableBus.getInstance().post(MyselfMomentsFragment.MYSELF_BACK, Integer.valueOf(12));
        }
    }

    @Override
    public void delMomentsFail(String msg) {

    }

    @Override
    public void delMomentsCommentSuccess(BaseEntity entity) {

    }

    @Override
    public void delMomentsCommentFail(String msg) {

    }

    /**
     * Only the exact string "false" hides the praise icon, comments, comment count, comment icon,
     * video layout and praise grid; any other answer leaves them as they are.
     */
    @Override
    public void checkFriensSuccess(CheckFriendsEntity entity) {
        if ("false".equals(entity.getData())) {
            mIvPraise.setVisibility(View.GONE);
            mCommentLayout.setVisibility(View.GONE);
            mCommentCount.setVisibility(View.GONE);
            mComment.setVisibility(View.GONE);
            mIconLayout.setVisibility(View.GONE);
            mPraise.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first non-null praise record whose userId equals the current user's
     * id, or -1 when there is none or the list is null.
     */
    private int isContains() {
        List<MomentsEntity.PraiseBean> list = dataBean.getPraiseRecordList();
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                if (Me.getId().equals(list.get(i).getUserId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Each url becomes a PhotoAlbum of type 2, and the browser is shown in a focusable,
     * full-screen, unclipped popup over the activity's decor view. A tap dismisses it and a long
     * press offers to save the image.
     */
    private void showImg(List<String> images, int position) {
        ArrayList<PhotoAlbum> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            PhotoAlbum photoAlbum = new PhotoAlbum();
            photoAlbum.setPhotoUrl(images.get(i));
            photoAlbum.setType(2);
            list.add(photoAlbum);
        }
        PhotoBrowerLayout mView = new PhotoBrowerLayout(getActivity());
        mView.setPhotos(list, position);
        final PopupWindow popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);
        popupWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);

        mView.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        mView.setImageLongClickListener(new PhotoBrowerLayout.ImageLongClickListener() {
            @Override
            public void onImageLongClick(String imageUrl) {
                showBottomSheetDialog(imageUrl);
            }
        });
    }

    /**
     * Save hands the url and activity to the presenter for download, and cancel closes the sheet.
     */
    private void showBottomSheetDialog(final String url) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_save_image, null);
        Button save = (Button) view.findViewById(R.id.save);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.downloadImage(url, mActivity);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // The parent of the content view is cast to ViewGroup to clear its background; any
        // exception is caught and printed, so the sheet still shows.
        try {
            ((ViewGroup) view.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Both closing and finishing go through closeVideo, so the player is closed, media released,
     * the play button shown again and the player hidden in either case.
     */
    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {

        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;


        public MyVideoPlayCallback(ImageView mPlayBtnView, VideoSuperPlayer videoSuperPlayer) {
            this.mPlayBtnView = mPlayBtnView;
            this.mSuperVideoPlayer = videoSuperPlayer;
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

        private void closeVideo() {
            mSuperVideoPlayer.close();
            MediaHelp.release();
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
        }
    }

}
