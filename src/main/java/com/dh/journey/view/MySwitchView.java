/*
 * Draws a pill-shaped toggle: a stroked rounded track filled with a solid color, plus a circular
 * knob whose horizontal offset and colors follow the checked state. The constructor reads the
 * checked and unchecked colors from styled attributes and builds three ObjectAnimators. Their
 * update listeners copy each animated value into a field and request a redraw. A tap toggles the
 * state through setCheck, which notifies the listener only on a real change and then either
 * animates through startAnim or jumps straight to the final look. onDraw caches the view size on
 * first use and paints from the current field values.
 */
package com.dh.journey.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.dh.journey.R;

/**
 * 个性化的转换按钮
 */

public class MySwitchView extends View {
    /**
     * Colors painted on the next draw. The animators, setCheck and the setters write them, and
     * onDraw only reads them.
     */
    private int mStrokeColor_, mCircleColor_, mSolidColor_;
    /**
     * Cached on the first draw. mRealWidth and mRealHeight are the size minus the stroke on both
     * sides, and mCircleWidth is the knob diameter.
     */
    private int mWidth, mHeight, mStrokeWidth, mRealHeight, mRealWidth, mCircleWidth;
    private Paint mStrokePaint, mCirclePaint, mSolidPaint;
    private Path mPath;
    private Context mContext;
    /**
     * Gap in pixels between the knob and the inner edge of the stroke, applied on each side.
     */
    private static final int CIRCLEPADDING = 5;
    private boolean mIsCheck;
    private ObjectAnimator mTranslateAnim;
    private ObjectAnimator mCircleColorAnim;
    private ObjectAnimator mStrokeColorAnim;
    /**
     * Knob offset from its leftmost position, ranging from 0 when unchecked to mWidth - mHeight
     * when checked.
     */
    private float mMarginLeft;
    /**
     * Color endpoints: the Default values give the unchecked look and the Target values give the
     * checked look.
     */
    private int mDefaultStrokeColor, mTargetStrokeColor, mDefaultCircleColor, mDefaultSolidColor,
            mTargetCircleColor, mTargetSolidColor;
    /**
     * Optional, and notified only when the checked state actually changes.
     */
    private OnCheckedChange mListener;

    public MySwitchView(Context context) {
        this(context, null);
    }

    public MySwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Attributes are read by index within the MySwitch styleable. The array is recycled as
        // soon as the values have been copied out.
        TypedArray attrArray = mContext.obtainStyledAttributes(attrs, R.styleable.MySwitch);
        mDefaultStrokeColor = attrArray.getColor(3, Color.WHITE);
        mTargetStrokeColor = attrArray.getColor(6, Color.WHITE);
        mDefaultCircleColor = attrArray.getColor(1, Color.WHITE);
        mDefaultSolidColor = attrArray.getColor(2, Color.parseColor("#41BBFA"));
        mTargetCircleColor = attrArray.getColor(4, Color.WHITE);
        mTargetSolidColor = attrArray.getColor(5, Color.parseColor("#41BBFA"));
        // Checked defaults to true when the attribute is absent, and the initial colors below
        // follow this state.
        mIsCheck = attrArray.getBoolean(0, true);
        attrArray.recycle();
        mSolidColor_ = mIsCheck ? mTargetSolidColor : mDefaultSolidColor;
        mCircleColor_ = mIsCheck ? mTargetCircleColor : mDefaultCircleColor;
        mStrokeColor_ = mIsCheck ? mTargetStrokeColor : mDefaultStrokeColor;
        mTranslateAnim = initAnim("mMarginLeft", new FloatEvaluator());
        mCircleColorAnim = initAnim("mCircleColor_", new ArgbEvaluator());
        mStrokeColorAnim = initAnim("mStrokeColor_", new ArgbEvaluator());
        // Set before initPaint copies it into every paint. Calling initPaint first would leave the
        // paints at their default stroke width.
        mStrokeWidth = 5;
        mMarginLeft = 0;
        mPath = new Path();
        mCirclePaint = new Paint();
        mStrokePaint = new Paint();
        mSolidPaint = new Paint();
        initPaint(mCirclePaint, mSolidPaint, mStrokePaint);
        // Only the outline paint strokes. The solid and circle paints keep the default fill style.
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // Each of the three listeners copies the animated value into the field onDraw reads and
        // posts a redraw, so the view updates frame by frame.
        mTranslateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMarginLeft = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mCircleColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCircleColor_ = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mStrokeColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStrokeColor_ = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
    }

    /**
     * Creates an animator bound to this view by property name. Its start and end values are filled
     * in later by startAnim or setCheck.
     */
    private ObjectAnimator initAnim(String propertyName, TypeEvaluator evaluator) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(this);
        animator.setPropertyName(propertyName);
        animator.setEvaluator(evaluator);
        return animator;
    }

    /**
     * Applies anti-aliasing and the current mStrokeWidth to each paint passed in.
     */
    public void initPaint(Paint... mPaint) {
        for (int i = 0; i < mPaint.length; i++) {
            mPaint[i].setAntiAlias(true);
            mPaint[i].setStrokeWidth(mStrokeWidth);
        }


    }

    /**
     * Sets all three ranges for the requested direction and runs them together for 200 ms with
     * ease-in-out timing. For example, in a 100 x 40 view checking moves the knob offset from 0 to
     * 60. The solid color switches at once instead of animating. Before the first draw mWidth and
     * mHeight are 0, so the travel range is then 0 to 0.
     */
    public void startAnim(boolean isCheck) {
        if (isCheck) {
            mCircleColorAnim.setIntValues(mDefaultCircleColor, mTargetCircleColor);
            mTranslateAnim.setFloatValues(0, mWidth - mHeight);
            mStrokeColorAnim.setIntValues(mDefaultStrokeColor, mTargetStrokeColor);
            mSolidColor_ = Color.parseColor("#9dd3f0");
        } else {
            mCircleColorAnim.setIntValues(mTargetCircleColor, mDefaultCircleColor);
            mTranslateAnim.setFloatValues(mWidth - mHeight, 0);
            mStrokeColorAnim.setIntValues(mTargetStrokeColor, mDefaultStrokeColor);
            mSolidColor_ = Color.GRAY;
        }
        // An evaluator set on an animator that has no values yet is not kept, so the ARGB
        // evaluator is applied again after setIntValues. Without it the colors would blend as
        // plain integers instead of per channel.
        mCircleColorAnim.setEvaluator(new ArgbEvaluator());
        mStrokeColorAnim.setEvaluator(new ArgbEvaluator());
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(200);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet.playTogether(mTranslateAnim, mCircleColorAnim, mStrokeColorAnim);
        mAnimatorSet.start();
        // Redraws right away so the instant change of the solid color shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is read lazily while mWidth is 0. If the view still has width 0 this block runs
        // again on the next draw, and the return below skips painting.
        if (mWidth == 0) {
            mWidth = getWidth();
            mHeight = getHeight();
            mRealWidth = mWidth - 2 * mStrokeWidth;
            mRealHeight = mHeight - 2 * mStrokeWidth;
            // Puts the knob at its final position for the initial state, replacing the 0 set in
            // the constructor.
            mMarginLeft = mIsCheck ? mWidth - mHeight : 0;
            // Example: with height 40, stroke 5 and padding 5 the knob diameter is 40 - 10 - 10 =
            // 20, giving radius 10 after integer halving.
            mCircleWidth = mHeight - 2 * CIRCLEPADDING - 2 * mStrokeWidth;
        }
        if (mWidth <= 0 || mHeight <= 0)
            return;
        mPath.reset();
        mSolidPaint.setColor(mSolidColor_);
        mStrokePaint.setColor(mStrokeColor_);
        mCirclePaint.setColor(mCircleColor_);
        // The path is inset by the stroke width on every side, with a corner radius of half the
        // inner height, which gives a pill shape. For a 100 x 40 view with stroke 5 it spans 5..95
        // by 5..35 with radius 15.
        mPath.addRoundRect(mStrokeWidth, mStrokeWidth, mRealWidth + mStrokeWidth, mRealHeight + mStrokeWidth, mRealHeight / 2, mRealHeight / 2, Path.Direction.CW);
        canvas.drawPath(mPath, mStrokePaint);
        // The fill is painted over the same path after the stroke and covers the stroke's inner
        // half, so only its outer part shows as a rim.
        canvas.drawPath(mPath, mSolidPaint);
        // The knob center starts half a height from the left edge, so at offset mWidth - mHeight
        // it sits half a height from the right edge.
        canvas.drawCircle(mHeight / 2.0F + mMarginLeft, mHeight / 2.0F, mCircleWidth / 2, mCirclePaint);
        Log.i("sssssssssssssssss",mSolidColor_+"");
    }

    /**
     * Public entry point that changes the state without animation and jumps straight to the final
     * look.
     */
    public void setCheck(boolean isCheck) {
        setCheck(isCheck, true);
    }

    public boolean getCheck(){
        return mIsCheck;
    }

    // the second argument skips the animation when true
    private void setCheck(boolean isCheck, boolean isSetNull) {
        // The states are compared before assignment so the listener fires only on an actual
        // change. A repeated call with the same value stays silent but still updates the drawing.
        boolean isSame = mIsCheck == isCheck;
        mIsCheck = isCheck;
        // The listener is called before the animation starts or the redraw is requested.
        if (mListener != null && !isSame) {
            mListener.onCheckChange(mIsCheck);
        }
        if (!isSetNull) {
            startAnim(mIsCheck);
        } else {
            // Presets the animator ranges, the knob position and the colors for the new state,
            // then redraws without running the animators.
            mMarginLeft = mIsCheck ? mWidth - mHeight : 0;
            if (mIsCheck) {
                mCircleColorAnim.setIntValues(mDefaultCircleColor, mTargetCircleColor);
                mTranslateAnim.setFloatValues(0, mWidth - mHeight);
                mStrokeColorAnim.setIntValues(mDefaultStrokeColor, mTargetStrokeColor);
                mCircleColor_ = mTargetCircleColor;
                mStrokeColor_ = mTargetStrokeColor;
                mSolidColor_ = Color.parseColor("#9dd3f0");
            } else {
                mCircleColorAnim.setIntValues(mTargetCircleColor, mDefaultCircleColor);
                mTranslateAnim.setFloatValues(mWidth - mHeight, 0);
                mStrokeColorAnim.setIntValues(mTargetStrokeColor, mDefaultStrokeColor);
                mCircleColor_ = mDefaultCircleColor;
                mStrokeColor_ = mDefaultStrokeColor;
                mSolidColor_ =  Color.GRAY;
            }
            invalidate();
        }
    }

    public float getMarginLeft() {
        return mMarginLeft;
    }

    public void setOnCheckedChangeListener(OnCheckedChange listener) {
        this.mListener = listener;
    }

    /**
     * Like the color setters below, this only stores the value without invalidating, so the change
     * shows on the next draw.
     */
    public void setMarginLeft(float mMarginLeft) {
        this.mMarginLeft = mMarginLeft;
    }

    public int getSolidColor_() {
        return mSolidColor_;
    }

    public void setSolidColor_(int mSolidColor_) {
        this.mSolidColor_ = mSolidColor_;
    }

    public int getCircleColor_() {
        return mCircleColor_;
    }

    public void setCircleColor_(int mCircleColor_) {
        this.mCircleColor_ = mCircleColor_;
    }

    public int getStrokeColor_() {

        return mStrokeColor_;
    }

    public void setStrokeColor_(int mStrokeColor_) {

        this.mStrokeColor_ = mStrokeColor_;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN is declined while the knob animation runs. The rest of the gesture, including UP,
        // then does not reach this view, so a tap cannot restart the animation midway.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return !mTranslateAnim.isRunning();
            case MotionEvent.ACTION_UP:
                // Toggles with animation, and the listener receives the new state.
                setCheck(!mIsCheck, false);
                return true;
            // A cancelled gesture leaves the state unchanged.
            case MotionEvent.ACTION_CANCEL:
                return false;
        }
        // Other actions, such as moves, are consumed so that the UP still arrives.
        return true;
    }

    /**
     * Receives the new checked state after each change made through setCheck or a tap.
     */
    public interface OnCheckedChange {
        void onCheckChange(boolean isChecked);
    }

}
