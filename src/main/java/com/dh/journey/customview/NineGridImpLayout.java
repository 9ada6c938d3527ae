/*
 * ViewGroup that turns a list of image urls into ImageView children and places them itself.
 * setUrlList copies the urls and calls notifyDataSetChanged, which recreates every child, starts
 * loading its image through MyApplication.imageUtils and requests a layout. onMeasure and onLayout
 * then size each child as an equal square cell using the same columns() and cellSize() rules, so
 * the two methods must stay in step.
 */
package com.dh.journey.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dh.journey.app.MyApplication;
import com.dh.journey.listener.OnItemClickImageLitener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 九宫格图片: one image shows as a single large cell (two thirds of the width), four images as a
 * 2 x 2 grid and any other count as rows of three square cells. A tap on a cell reports its
 * index, its url and the whole list.
 */
public class NineGridImpLayout extends ViewGroup {

    /**
     * Private copy of the urls, so later changes to the caller's list do not alter the cells until
     * setUrlList is called again. This copy is also the list handed to the click listener.
     */
    private final List<String> urlList = new ArrayList<>();
    private final int gap;
    private OnItemClickImageLitener onItemClickImageListener;

    public NineGridImpLayout(Context context) {
        this(context, null);
    }

    public NineGridImpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A gap of 3dp separates cells both horizontally and vertically.
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void setUrlList(List<String> urls) {
        urlList.clear();
        if (urls != null) {
            urlList.addAll(urls);
        }
        notifyDataSetChanged();
    }

    public void setUrlList(String[] urls) {
        setUrlList(urls == null ? null : Arrays.asList(urls));
    }

    public void setOnItemClickImageListener(OnItemClickImageLitener listener) {
        this.onItemClickImageListener = listener;
    }

    /**
     * Rebuilds the cells from the current url list.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < urlList.size(); i++) {
            // Final copy of the loop index for the click listener, so each cell reports its own
            // position rather than the last one.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickImageListener != null) {
                        onItemClickImageListener.onItemClickImage(position, urlList.get(position), urlList);
                    }
                }
            });
            addView(imageView);
            MyApplication.imageUtils.load(urlList.get(i), imageView);
        }
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        // Counts map to columns as 1 → 1, 4 → 2 and any other count → 3. For example, 5 images
        // give 3 columns and 2 rows.
        if (count == 1) {
            return 1;
        }
        return count == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        if (getChildCount() == 1) {
            // A single image gets two thirds of the width. Every other count uses the three-column
            // cell size, so a 2 x 2 grid keeps cells one third wide and does not stretch to fill
            // the width. For example, width 306 with a 3px gap gives (306 - 6) / 3 = 100.
            return width * 2 / 3;
        }
        return (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            int cell = cellSize(width);
            // Ceiling division gives the row count: 7 cells in 3 columns make (7 + 2) / 3 = 3
            // rows. With 100px cells and a 3px gap the height is then 3*100 + 2*3 = 306px.
            int rows = (count + columns() - 1) / columns();
            height = rows * cell + (rows - 1) * gap;
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        // Width is whatever the parent offers, padding included. Height is the grid plus vertical
        // padding, which is just the padding when there are no urls.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int columns = columns();
        for (int i = 0; i < count; i++) {
            // Cell i goes to column i % columns and row i / columns. For example, in the 2 x 2
            // layout index 3 lands at column 1, row 1.
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
