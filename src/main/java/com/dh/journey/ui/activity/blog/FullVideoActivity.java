/*
 * Plays one video full screen in landscape, starting from the position the caller passed, and
 * hands the current position back. Each way out (close, page switch, end of play and the back key)
 * goes through finishWithPosition. That method reads the position before it closes the player and
 * releases MediaHelp, then finishes.
 */
package com.dh.journey.ui.activity.blog;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.widget.video.MediaHelp;
import com.dh.journey.widget.video.VideoSuperPlayer;

/**
 * 横屏全屏播放微博视频: extra "video" 为微博, "position" 为开始播放的位置(毫秒)。
 * 关闭、播完、再点全屏按钮或返回时结束, 以 "position" 返回当前播放位置。
 */
public class FullVideoActivity extends BaseActivity {

    @BindView(R.id.video)
    VideoSuperPlayer mVideo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and the full-screen flag are set before setContentView, so the layout is
        // first shown in landscape without the status bar.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_video);

        ListBlogEntity.DataBean video = getIntent().getParcelableExtra("video");
        // Defaults to 0, so a caller that passes no position starts the video from the beginning.
        int position = getIntent().getIntExtra("position", 0);
        mVideo.setVideoPlayCallback(new VideoSuperPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                finishWithPosition();
            }

            @Override
            public void onSwitchPageType() {
                finishWithPosition();
            }

            @Override
            public void onPlayFinish() {
                finishWithPosition();
            }
        });
        mVideo.showFangda();
        mVideo.loadAndPlay(MediaHelp.getInstance(), video.getVideo(), position, false);
    }

    @Override
    public void onBackPressed() {
        finishWithPosition();
    }

    private void finishWithPosition() {
        Intent data = new Intent();
        data.putExtra("position", mVideo.getCurrentPosition());
        // RESULT_OK is set on every exit, the back key included, so the caller always receives a
        // position.
        setResult(RESULT_OK, data);
        mVideo.close();
        MediaHelp.release();
        finish();
    }
}
