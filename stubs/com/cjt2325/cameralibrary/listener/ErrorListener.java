/* Stand-in for CameraView (cjt2325): camera error callbacks (the real library is not served here). */
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
