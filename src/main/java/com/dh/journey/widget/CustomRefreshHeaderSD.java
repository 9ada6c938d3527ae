/*
 * Builds the pull-to-refresh header in code as a horizontal LinearLayout that centers its
 * children. It holds a 20 dp ProgressBar and a 13 sp gray label, with 15 dp of top and bottom
 * padding. getView returns the layout itself as the view that SmartRefreshLayout hosts.
 */
package com.dh.journey.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 下拉刷新头部: a small spinner and "下拉刷新", shown above the list while it is pulled down and
 * refreshing.
 */
public class CustomRefreshHeaderSD extends LinearLayout implements RefreshHeader {

    public CustomRefreshHeaderSD(Context context) {
        // Delegates to the two-argument constructor so code and inflation paths build the same
        // children.
        this(context, null);
    }

    public CustomRefreshHeaderSD(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converted with the display density; at density 3 this is 45 px, the spinner is 60 px and
        // the label's left gap is 45 / 2 = 22 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        addView(new ProgressBar(context), new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText("下拉刷新");
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(Color.parseColor("#999999"));
        // Half the vertical padding separates the label from the spinner.
        text.setPadding(padding / 2, 0, 0, 0);
        addView(text);
    }

    @Override
    public View getView() {
        return this;
    }
}
