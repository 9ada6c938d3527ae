/*
 * Custom view that draws a horizontal track inset by sidePadding on both sides, a small and a
 * large "A" centred in those side margins, and a shadowed circle at textX along the track. textX
 * is kept between 0 and the track length: touch events set it from the finger, onDraw clamps it
 * again for offsets given through Reloda, and getTextX reads it back.
 */
package com.dh.journey.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字体大小滑动条: a track with a small "A" at its left end, a large "A" at its right end and a
 * round thumb that follows the finger. getTextX() is the thumb's offset from the start of the
 * track in px, and Reloda(offset) puts the thumb back at a saved offset.
 */
public class HorizontalSlideView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float sidePadding;
    private float textX;

    public HorizontalSlideView(Context context) {
        this(context, null);
    }

    public HorizontalSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = dp(10);
        sidePadding = dp(36);
        trackPaint.setColor(Color.parseColor("#CCCCCC"));
        trackPaint.setStrokeWidth(dp(2));
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(dp(2), 0, dp(1), Color.parseColor("#66000000"));
        // The hardware renderer draws shadow layers on shapes only from API 28 on, so the view
        // uses a software layer to keep the shadow under the thumb.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        textPaint.setColor(Color.parseColor("#1C2233"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float trackLength() {
        // The track spans the width minus both paddings. On a view narrower than 72dp the result
        // is clamped to 0 instead of going negative.
        return Math.max(0, getWidth() - 2 * sidePadding);
    }

    /**
     * Moves the thumb to the given offset from the track start (px).
     */
    public void Reloda(float offset) {
        textX = offset;
        invalidate();
    }

    public float getTextX() {
        return textX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 60dp but follows an exact height, or a smaller at-most height, from
        // the parent. Width takes the parent's size through getDefaultSize.
        int height = resolveSize((int) dp(60), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float length = trackLength();
        // Clamping happens here as well because Reloda stores any offset unchecked. The length > 0
        // test skips the upper bound when the track has no length, so a view narrower than 72dp
        // does not reset a saved offset.
        if (length > 0 && textX > length) {
            textX = length;
        }
        if (textX < 0) {
            textX = 0;
        }
        canvas.drawLine(sidePadding, centerY, sidePadding + length, centerY, trackPaint);
        textPaint.setTextSize(dp(12));
        // Subtracting half of ascent plus descent centres the glyph on centerY. For example,
        // ascent -11 and descent 3 give (-11 + 3) / 2 = -4, so the baseline sits 4px below the
        // centre.
        canvas.drawText("A", sidePadding / 2, centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        textPaint.setTextSize(dp(20));
        canvas.drawText("A", getWidth() - sidePadding / 2, centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        canvas.drawCircle(sidePadding + textX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true for ACTION_DOWN is what makes the view receive the following MOVE and
            // UP events of the same gesture.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The finger's x is turned into a track offset and clamped. For example, with
                // sidePadding 108px and an 800px track, a touch at x=50 gives 0 and a touch at
                // x=1000 gives 892, which is clamped to 800.
                float x = event.getX() - sidePadding;
                textX = Math.max(0, Math.min(x, trackLength()));
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
