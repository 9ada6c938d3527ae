package com.dh.journey.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dh.journey.R;

/**
 * 点赞按钮: an ImageView that shows the liked or the not-liked praise icon.
 */
public class PraiseButton extends AppCompatImageView {

    public PraiseButton(Context context) {
        super(context);
    }

    public PraiseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiked(boolean liked) {
        setImageResource(liked ? R.mipmap.iv_zan : R.mipmap.iv_zan_false);
    }
}
