/* Stand-in for the phone's microphone behind MediaRecorder: what it records between start and stop is
 * silence, written as a short MPEG-4 (AAC) recording to the file that the app names. */
package com.dh.journey.phone;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = SystemClock.elapsedRealtime();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputPath() != null) {
            try {
                Mp4.writeSilence(new File(getOutputPath()), SystemClock.elapsedRealtime() - started);
            } catch (IOException e) {
                throw new RuntimeException("recording not written: " + e);
            }
        }
    }
}
