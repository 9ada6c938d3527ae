/*
 * Plays one audio path or URL with ijkplayer. initAudioPlayer first tears down the previous player
 * through releasePlayer. It then builds a new player on the music stream with MediaCodec decoding
 * enabled and attaches listeners that only log under the tag "RecordVoice". Last, it sets the data
 * source, starts asynchronous preparation and calls start. releasePlayer stops the player if it is
 * playing, releases and nulls it, then asks for garbage collection.
 */
package com.belrovio.ijk;

import android.media.AudioManager;
import android.util.Log;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AudioIjkPlayer {

    /**
     * Created up front, so the first releasePlayer call has a player to stop and release.
     */
    IjkMediaPlayer mAudioPlayer = new IjkMediaPlayer();

    private void initAudioPlayer(String path) {
        releasePlayer();
        mAudioPlayer = new IjkMediaPlayer();
        mAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mAudioPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);// open hardware decode
        // Turns on the MediaCodec path for MPEG-4 content as well.
        mAudioPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", 1);
        //播放器的监听
        try {
            mAudioPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                    Log.d("RecordVoice","onCompletion === what : " + i + " === ex : " + i1);
                    // Returning false reports the info event as not handled.
                    return false;
                }
            });

            mAudioPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    Log.d("RecordVoice","onCompletion");
                }
            });

            mAudioPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    Log.d("RecordVoice","onError == i : " + i + "===i1 : "+i1);
                    // Returning false lets ijkplayer go on to fire the completion listener after
                    // the error.
                    return false;
                }
            });

            mAudioPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    Log.d("RecordVoice","onPrepared");
                }
            });

            mAudioPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                }
            });

            // A bad path throws IOException here; the catch only prints it, so preparation and
            // start never run.
            mAudioPlayer.setDataSource(path);
            mAudioPlayer.prepareAsync();
            mAudioPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releasePlayer() {
        if (mAudioPlayer != null) {
            // Stops only while playing; release frees the native player in either case.
            if (mAudioPlayer.isPlaying()) {
                mAudioPlayer.stop();
            }
            mAudioPlayer.release();
            // Nulling the field makes a second releasePlayer call skip straight to the gc request.
            mAudioPlayer = null;
        }
        // This is only a request, and the runtime may ignore it.
        System.gc();
    }
}
