/*
 * Draws 27 index labels in equal horizontal bands and maps a touch's y position to one of them.
 * choose holds the highlighted index. dispatchTouchEvent updates it, updates the optional preview
 * TextView and calls the listener, and onDraw reads it to colour that label. Lifting or cancelling
 * the touch resets choose to -1 and hides the preview.
 */
package com.dh.journey.ui.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 联系人列表右侧的字母索引条: 触摸某个字母时回调该字母, 并在提示框中放大显示
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * -1 means no letter is under the finger. It also makes the first touch always differ from
     * choose, so the listener fires for it.
     */
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 触摸时用来放大显示当前字母的 TextView
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division leaves the leftover pixels blank at the bottom. For example, a height
        // of 560 gives bands of 20, using 540 pixels.
        int singleHeight = height / LETTERS.length;
        // This is 12sp in pixels. Below it is capped at the band height, so a label is never
        // taller than its band.
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < LETTERS.length; i++) {
            // reset clears the bold typeface and colour left over from the chosen label before
            // each letter is drawn.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(Math.min(textSize, singleHeight));
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setColor(Color.parseColor("#666666"));
            }
            // xPos centres the label, and yPos is the baseline at the bottom of band i. For
            // example, a 20 px band and i = 2 give 60.
            float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Example: height 540 and y 100 give 100 / 540 * 27 = 5, which is F. The cast truncates
        // toward zero, so y just above the top still gives 0. Indices outside 0 to 26 are ignored
        // below.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            // Returning true for every action keeps the gesture with this view, so later moves and
            // the release reach it.
            return true;
        }
        setBackgroundColor(Color.parseColor("#22000000"));
        // Only a change of letter fires the listener and redraws, so moving within one band does
        // nothing more.
        if (c != choose && c >= 0 && c < LETTERS.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[c]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            choose = c;
            invalidate();
        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
