/*
 * Ties a TextureView's surface, a MediaPlayer handed in by loadAndPlay, and a set of self-built
 * controls. Every call on the player is guarded by isLive, and often by prepared, so once the
 * shared player is released, replaced or closed here, this view stops touching it. A Runnable
 * polls the player every 500 ms to move the seek bar, times and play icon. The surface and the
 * player can arrive in either order, and each path attaches the one to the other.
 */
package com.dh.journey.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

/**
 * 列表内嵌视频播放器. It shows a video on the MediaPlayer it is given (MediaHelp's shared one)
 * with a play/pause button, a seek bar, the played and total time, a close button and, after
 * showFangda(), a button that asks for the full-screen page. A tap on the video shows or hides
 * the controls. The end of the video, the close button and the full-screen button are reported
 * to the VideoPlayCallbackImpl.
 */
public class VideoSuperPlayer extends FrameLayout {

    private static final String TAG = "VideoSuperPlayer";

    /**
     * onCloseVideo comes from the close button, from playback errors and from a data source that
     * cannot be opened; onSwitchPageType from the full-screen button; onPlayFinish when the video
     * ends.
     */
    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    private final TextureView textureView;
    private final LinearLayout controlBar;
    private final ImageView playButton;
    private final ImageView fangdaButton;
    private final ImageView closeButton;
    private final SeekBar seekBar;
    private final TextView timeText;
    private final TextView totalText;

    /**
     * Null until loadAndPlay and again after close.
     */
    private MediaPlayer mPlayer;
    /**
     * True from onPrepared until the next loadAndPlay or close; the seek bar, play button and
     * position queries wait for it, since a MediaPlayer does not allow them before preparing.
     */
    private boolean prepared;
    /**
     * Owned by this view: made when the texture appears, released when it is destroyed.
     */
    private Surface surface;
    private VideoPlayCallbackImpl videoPlayCallback;

    /**
     * Reposts itself every 500 ms while live and ends itself as soon as isLive fails, so a
     * released player stops the loop with no removeCallbacks.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (!isLive()) {
                return;
            }
            if (prepared) {
                int position = mPlayer.getCurrentPosition();
                int duration = mPlayer.getDuration();
                // The seek bar's max is the duration in ms, so its progress is a position in ms
                // and onStopTrackingTouch can pass it to seekTo unchanged.
                seekBar.setMax(duration);
                seekBar.setProgress(position);
                timeText.setText(formatTime(position));
                totalText.setText(formatTime(duration));
                // The icon follows isPlaying, so a pause made elsewhere, such as MediaHelp.pause,
                // shows within half a second.
                playButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            }
            postDelayed(this, 500);
        }
    };

    public VideoSuperPlayer(Context context) {
        this(context, null);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // Covers the surface arriving after loadAndPlay; loadAndPlay covers the other
                // order.
                surface = new Surface(texture);
                if (isLive()) {
                    mPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // The player is detached before the surface is released so it never renders into a
                // released surface; returning true lets TextureView release the SurfaceTexture
                // itself.
                if (isLive()) {
                    mPlayer.setSurface(null);
                }
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        textureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button shows and hides together with the control bar.
                int visibility = controlBar.getVisibility() == VISIBLE ? GONE : VISIBLE;
                controlBar.setVisibility(visibility);
                closeButton.setVisibility(visibility);
            }
        });

        int padding = dp(6);
        controlBar = new LinearLayout(context);
        controlBar.setOrientation(LinearLayout.HORIZONTAL);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        controlBar.setBackgroundColor(Color.parseColor("#66000000"));
        controlBar.setPadding(padding, 0, padding, 0);
        addView(controlBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        controlBar.addView(playButton, new LinearLayout.LayoutParams(dp(32), dp(32)));
        timeText = timeLabel(context);
        controlBar.addView(timeText);
        seekBar = new SeekBar(context);
        controlBar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        totalText = timeLabel(context);
        controlBar.addView(totalText);
        fangdaButton = new ImageView(context);
        fangdaButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fangdaButton.setVisibility(GONE);
        controlBar.addView(fangdaButton, new LinearLayout.LayoutParams(dp(32), dp(32)));

        closeButton = new ImageView(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setPadding(padding, padding, padding, padding);
        addView(closeButton, new LayoutParams(dp(36), dp(36), Gravity.TOP | Gravity.RIGHT));

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until the video is prepared or after this view lost the player.
                if (!isLive() || !prepared) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    playButton.setImageResource(android.R.drawable.ic_media_play);
                } else {
                    mPlayer.start();
                    playButton.setImageResource(android.R.drawable.ic_media_pause);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is let go, not on each drag step.
                if (isLive() && prepared) {
                    mPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
        fangdaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayCallback != null) {
                    videoPlayCallback.onSwitchPageType();
                }
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a callback the owner decides how to close; without one the view closes
                // itself.
                if (videoPlayCallback != null) {
                    videoPlayCallback.onCloseVideo();
                } else {
                    close();
                }
            }
        });
    }

    private TextView timeLabel(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setText(formatTime(0));
        textView.setPadding(dp(4), 0, dp(4), 0);
        return textView;
    }

    /**
     * Truncates, e.g. 6 dp at density 1.5 gives 9 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Example: 125000 ms is 125 s, shown as "02:05"; minutes are not wrapped, so one hour is
     * "60:00".
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Whether this view still holds MediaHelp's current player; after MediaHelp.release() or
     * close() it does not.
     */
    private boolean isLive() {
        // Compared by identity with MediaHelp.mPlayer, so the view counts as live only while it
        // holds the very player MediaHelp is currently sharing.
        return mPlayer != null && mPlayer == MediaHelp.mPlayer;
    }

    /**
     * Plays url on player from seekTime (ms), looping when isLoop is set.
     */
    public void loadAndPlay(MediaPlayer player, String url, int seekTime, boolean isLoop) {
        // Stops any earlier loop first, so only one chain of progress updates runs.
        removeCallbacks(progressUpdater);
        mPlayer = player;
        prepared = false;
        // A final copy, since the listener below can use only final locals.
        final int seek = seekTime;
        controlBar.setVisibility(VISIBLE);
        closeButton.setVisibility(VISIBLE);
        seekBar.setProgress(0);
        timeText.setText(formatTime(0));
        // Returns the shared player to the idle state, whatever another view left it in, so
        // setDataSource is allowed.
        player.reset();
        player.setLooping(isLoop);
        // These listeners replace any set on the same player earlier; each one checks mp against
        // mPlayer and does nothing once this view has closed or moved to another player.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mPlayer) {
                    return;
                }
                prepared = true;
                // Example: seekTime 30000 starts playback at 00:30; 0 or less starts from the
                // beginning.
                if (seek > 0) {
                    mp.seekTo(seek);
                }
                mp.start();
                playButton.setImageResource(android.R.drawable.ic_media_pause);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mPlayer) {
                    return;
                }
                playButton.setImageResource(android.R.drawable.ic_media_play);
                if (videoPlayCallback != null) {
                    videoPlayCallback.onPlayFinish();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play error " + what + "/" + extra);
                if (mp == mPlayer && videoPlayCallback != null) {
                    videoPlayCallback.onCloseVideo();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            Log.e(TAG, "cannot play " + url, e);
            // The callback is set after this call returns, so the failure is reported a moment later.
            post(new Runnable() {
                @Override
                public void run() {
                    if (videoPlayCallback != null) {
                        videoPlayCallback.onCloseVideo();
                    }
                }
            });
            // Leaves prepared false and starts no progress loop, so the controls stay inactive.
            return;
        }
        if (surface != null) {
            player.setSurface(surface);
        }
        // Prepares in the background; onPrepared then seeks and starts.
        player.prepareAsync();
        post(progressUpdater);
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
    }

    /**
     * Shows the button that opens the full-screen page.
     */
    public void showFangda() {
        fangdaButton.setVisibility(VISIBLE);
    }

    /**
     * Stops this view's video and lets go of the player.
     */
    public void close() {
        // The player is reset only while still live, so a player now used by another view or
        // already released is left alone.
        removeCallbacks(progressUpdater);
        if (isLive()) {
            mPlayer.reset();
        }
        // With mPlayer null, isLive fails, so a pending progress run and any later player events
        // are ignored.
        mPlayer = null;
        prepared = false;
        seekBar.setProgress(0);
        timeText.setText(formatTime(0));
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /**
     * @return the played position in ms, 0 when nothing plays here
     */
    public int getCurrentPosition() {
        // 0 also covers the time between loadAndPlay and onPrepared.
        return isLive() && prepared ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts polling when the view is attached again, for example a recycled row, but only
        // if it still holds the shared player.
        if (isLive()) {
            post(progressUpdater);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Polling stops while the view is off the window; onAttachedToWindow starts it again.
        removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }
}
