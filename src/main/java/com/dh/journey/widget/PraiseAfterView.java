/*
 * Plays a short praise burst inside this frame. Each addImageView call adds a new 20dp praise icon
 * centred at the bottom, animates it up, larger and transparent over 600 ms, and removes it when
 * the animation ends, so quick repeated calls give overlapping icons that each remove themselves.
 */
package com.dh.journey.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dh.journey.R;

/**
 * Overlay above a praise button. addImageView() plays the praise burst: a praise icon that grows,
 * floats up and fades out, then removes itself.
 */
public class PraiseAfterView extends FrameLayout {

    public PraiseAfterView(Context context) {
        super(context);
    }

    public PraiseAfterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addImageView() {
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.iv_zan);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // A fresh view per call with no reference kept, so the end listener is the only thing that
        // takes it out again.
        addView(imageView, new LayoutParams(size, size, Gravity.CENTER | Gravity.BOTTOM));

        AnimatorSet set = new AnimatorSet();
        // All four run together: the icon rises twice its own size, e.g. 60 px at a density of 3
        // gives 120 px, while growing to 1.8 times and fading from opaque to invisible.
        set.playTogether(
                ObjectAnimator.ofFloat(imageView, "translationY", 0, -size * 2f),
                ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.8f),
                ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.8f),
                ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f));
        set.setDuration(600);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also follows a cancel, so a cancelled burst is removed as well.
                removeView(imageView);
            }
        });
        set.start();
    }
}
