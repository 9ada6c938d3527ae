/* Stand-in for CameraView (cjt2325): side button clicks (the real library is not served here). */
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
