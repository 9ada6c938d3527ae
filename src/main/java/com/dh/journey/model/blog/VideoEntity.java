/*
 * Mutable playback values: a seek value, a play state and a resume flag.
 */
package com.dh.journey.model.blog;

public class VideoEntity {

    public int seek;
    /** 播放状态 */
    public int state;
    /** 是否是恢复状态 */
    public boolean isResume = false;

}
