/*
 * Carries one event's data: an int type, a progress value, whether the change came from the user,
 * a url, and the SeekBar and TextView it concerns.
 */
package com.dh.journey.model.rxjava;

import android.widget.SeekBar;
import android.widget.TextView;

public class RxVoiceEntity {
    private int type;
    private int progress;
    /**
     * Holds direct references to the SeekBar and TextView passed in, so those views stay reachable
     * for as long as this object is.
     */
    private SeekBar seekBar;
    private boolean fromUser;
    private String url;
    private TextView mSeekBarTime;

    public TextView getmSeekBarTime() {
        return mSeekBarTime;
    }

    public void setmSeekBarTime(TextView mSeekBarTime) {
        this.mSeekBarTime = mSeekBarTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFromUser() {
        return fromUser;
    }

    public void setFromUser(boolean fromUser) {
        this.fromUser = fromUser;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
