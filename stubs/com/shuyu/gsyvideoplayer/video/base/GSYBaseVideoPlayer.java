/* Stand-in for GSYVideoPlayer: the player view (picture area, thumbnail, play button, title bar, fullscreen button) with its fullscreen and small-window modes; it plays through the stand-in GSYVideoManager, which cannot decode, so starting ends in the error state (the real library is not served here). */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class GSYBaseVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    protected VideoAllCallBack mVideoAllCallBack;
    protected boolean mIfCurrentIsFullscreen;

    protected FrameLayout mTextureViewContainer;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ImageView mStartButton;
    protected LinearLayout mTopContainer;
    protected LinearLayout mBottomContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;

    /**
     * Where the player sat before it was moved into a fullscreen or small window.
     */
    private FrameLayout mWindowContainer;
    private ViewGroup mOriginParent;
    private int mOriginIndex;
    private ViewGroup.LayoutParams mOriginParams;
    private View mPlaceholder;
    private boolean mIfCurrentIsSmall;
    private boolean mHideActionBar;
    private boolean mHideStatusBar;
    private int mTitleVisibility;
    private int mBackVisibility;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds its views in code with system icons; the library inflates them from a layout resource
     * that each player class names.
     */
    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mTextureViewContainer = new FrameLayout(context);
        mTextureViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickUiToggle();
            }
        });
        addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbImageViewLayout = new RelativeLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTopContainer = new LinearLayout(context);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        mTopContainer.setBackgroundColor(0x66000000);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackFullscreen();
            }
        });
        mTopContainer.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTopContainer.addView(mTitleTextView);
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setGravity(Gravity.END);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    onBackFullscreen();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        mBottomContainer.addView(mFullscreenButton);
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentState != CURRENT_STATE_PREPAREING) {
                    startPlayLogic();
                }
            }
        });
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        return true;
    }

    /**
     * Hands the shared engine to this player and prepares its url; the outcome comes back through
     * onError.
     */
    public void startPlayLogic() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        // Here the engine answers every prepare with onError, so the state goes from preparing
        // straight to error and never to playing; the library decodes and plays the url.
        manager.prepare(mUrl);
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_PREPAREING ? INVISIBLE : VISIBLE);
        mStartButton.setVisibility(state == CURRENT_STATE_PREPAREING ? INVISIBLE : VISIBLE);
    }

    public void initUIState() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /**
     * Back in its own place and in the normal state.
     */
    public void backToNormal() {
        if (mIfCurrentIsFullscreen) {
            onBackFullscreen();
        } else if (mIfCurrentIsSmall) {
            hideSmallVideo();
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /**
     * Makes this player the one the shared engine serves (after the engine served another view).
     */
    public void setSurfaceToPlay() {
        // Only the listener is rebound here; the library also attaches its rendering surface to
        // this view.
        GSYVideoManager.instance().setListener(this);
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /**
     * This same view is shown fullscreen, so it is the current player in both modes.
     */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    // Nothing ever plays, so there is no position or duration.

    public int getCurrentPositionWhenPlaying() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    /**
     * The value is dropped here; the library keeps it and seeks to that position once the video is
     * prepared.
     */
    public void setSeekOnStart(long seekOnStart) {
    }

    public void onClickUiToggle() {
        int visibility = mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        mTopContainer.setVisibility(visibility);
        mBottomContainer.setVisibility(visibility);
    }

    /**
     * Moves this view over the whole window, showing its title bar.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        // This view itself moves into the window; the library's call builds a second player of the
        // same class for fullscreen, copies the state into it and returns that one.
        moveToWindow(activity, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHideActionBar = actionBar;
        mHideStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar && bar != null) {
            bar.hide();
        }
        mTitleVisibility = mTitleTextView.getVisibility();
        mBackVisibility = mBackButton.getVisibility();
        mTitleTextView.setVisibility(VISIBLE);
        mBackButton.setVisibility(VISIBLE);
        mIfCurrentIsFullscreen = true;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
        }
        return this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void onBackFullscreen() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        Activity activity = CommonUtil.scanForActivity(getContext());
        backFromWindow();
        if (mHideStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (mHideActionBar && bar != null) {
            bar.show();
        }
        mTitleTextView.setVisibility(mTitleVisibility);
        mBackButton.setVisibility(mBackVisibility);
        mIfCurrentIsFullscreen = false;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    /**
     * Moves this view into a window of the given size at the bottom right of the screen.
     */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // As with fullscreen, this view itself moves into the small window, while the library
        // shows a new small player.
        moveToWindow(CommonUtil.scanForActivity(getContext()),
                new LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        mIfCurrentIsSmall = true;
        return this;
    }

    public void hideSmallVideo() {
        if (!mIfCurrentIsSmall) {
            return;
        }
        backFromWindow();
        mIfCurrentIsSmall = false;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitSmallWidget(mUrl, mTitle, this);
        }
    }

    /**
     * A placeholder keeps the view's place (and size) in its parent meanwhile.
     */
    private void moveToWindow(Activity activity, LayoutParams params) {
        backFromWindow();
        mOriginParent = (ViewGroup) getParent();
        if (mOriginParent != null) {
            mOriginIndex = mOriginParent.indexOfChild(this);
            mOriginParams = getLayoutParams();
            mOriginParent.removeView(this);
            mPlaceholder = new View(getContext());
            mOriginParent.addView(mPlaceholder, mOriginIndex, mOriginParams);
        }
        mWindowContainer = new FrameLayout(activity);
        mWindowContainer.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mWindowContainer, params);
    }

    private void backFromWindow() {
        if (mWindowContainer == null) {
            return;
        }
        mWindowContainer.removeView(this);
        ((ViewGroup) mWindowContainer.getParent()).removeView(mWindowContainer);
        mWindowContainer = null;
        if (mOriginParent != null) {
            mOriginParent.removeView(mPlaceholder);
            mOriginParent.addView(this, mOriginIndex, mOriginParams);
            mOriginParent = null;
            mPlaceholder = null;
        }
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageView = view;
        mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    public RelativeLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    // Touch gestures, rotation, orientation lock and animations are not part of the stand-in player.

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }
}
