/*
 * Keeps a view's height equal to the bottom edge of the window's visible display frame, so the
 * view shrinks when the visible area shrinks, as when a soft keyboard covers the lower screen.
 * assistActivity creates an instance that registers a global-layout listener on the view. Each
 * layout pass recomputes the height and requests a new layout only when it changed. The instance
 * is not stored anywhere; the listener keeps it alive.
 */
package com.dh.journey.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class AndroidBug5497Workaround{

    // Resizes the given view to the visible window height whenever the layout changes.

    public static void assistActivity (View content) {
        // The new instance stays alive because its listener, registered on the view's tree
        // observer, refers to it.
        new AndroidBug5497Workaround(content);
    }

    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(View content) {
        // With null content nothing is registered and the method has no effect.
        if(content != null) {
            mChildOfContent = content;
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
            // Captured once; later resizes change this same params object and then request a
            // layout.
            frameLayoutParams = mChildOfContent.getLayoutParams();
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Comparing with the last applied value stops the loop that requestLayout would cause by
        // firing another global layout. The first pass always applies, since the previous value
        // starts at 0.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses bottom rather than height, so the result is measured from the top of the screen: a
        // frame from 72 to 1920 yields 1920, not 1848.
        return (r.bottom);
    }

}
