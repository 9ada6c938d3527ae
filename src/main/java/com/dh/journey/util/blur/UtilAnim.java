/*
 * Slides a view vertically by its own height. showToUp makes the view visible and animates it from
 * one height below into place. hideToDown animates it one height down and sets it GONE when the
 * animation ends.
 */
package com.dh.journey.util.blur;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 自下而上显示 / 自上而下隐藏的位移动画
 */
public class UtilAnim {

    public static void showToUp(View view, long duration) {
        // The view must be visible before the animation starts, or nothing would be drawn.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(translate(1f, 0f, duration));
    }

    public static void hideToDown(final View view, long duration) {
        Animation animation = translate(0f, 1f, duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A TranslateAnimation does not move the view itself, so without GONE here the
                // view would snap back into place once the animation ends.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * 以自身高度为单位的纵向位移
     */
    private static Animation translate(float fromY, float toY, long duration) {
        // With RELATIVE_TO_SELF, 1f means one full view height, so 1 to 0 slides in from below and
        // 0 to 1 slides out downwards; x stays at 0.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
