/*
 * Binds a person's moments into a dated timeline using one row layout. convert shows a year title
 * only where an item's year differs from the item before it. It writes the day and the month in
 * two text styles and shows a picture with text, a video thumbnail with text, or text alone.
 * isSame compares creation years using the list kept by the constructor.
 */
package com.dh.journey.ui.adapter.chat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.chat.MomentsEntity;
import com.dh.journey.util.DateUtil;

import java.util.List;

/**
 * 个人动态adapter
 */
public class PersonalMomentsAdapter extends BaseQuickAdapter<MomentsEntity.DataBean, BaseViewHolder> {
    Context context;
    /**
     * Kept so that isSame can read neighbouring items; it is the list passed to the constructor,
     * so it has to stay the list the adapter shows.
     */
    List<MomentsEntity.DataBean> data;

    public PersonalMomentsAdapter(Context context, @Nullable List<MomentsEntity.DataBean> data) {
        super(R.layout.item_personal_moments, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentsEntity.DataBean item) {
        long time = item.getCreateTime();
        // Adapter position runs one ahead of the data index: the row at position p shows data[p -
        // 1], so position 1 is the first item and always gets a year title.
        int position = helper.getAdapterPosition();
        if (position == 1) {
            helper.getView(R.id.title).setVisibility(View.VISIBLE);
            helper.setText(R.id.title, "" + DateUtil.getYear(time));
        } else if (isSame(position - 1, position - 2)) {
            helper.getView(R.id.title).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.title).setVisibility(View.VISIBLE);
            helper.setText(R.id.title, "" + DateUtil.getYear(time));
        }
        String date = DateUtil.getDay(time) + DateUtil.getMonth(time);
        SpannableString spannableString = new SpannableString(date);
        int totalLength = date.length();
        TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.mTextOfDay);
        TextAppearanceSpan span2 = new TextAppearanceSpan(context, R.style.mTextOfMonth);
        // The first two characters take the day style and the rest take the month style, so the
        // day text is expected to be exactly two characters long.
        spannableString.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, 2, totalLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.time, spannableString);
        // An image takes precedence over a video thumbnail; only items with neither fall through
        // to the text-only view.
        if (!TextUtils.isEmpty(item.getImage())) {
            helper.getView(R.id.icon).setVisibility(View.VISIBLE);
            helper.getView(R.id.content).setVisibility(View.VISIBLE);
            helper.getView(R.id.no_pic_content).setVisibility(View.GONE);
            helper.setText(R.id.content, item.getContent());
            // The image field can hold several URLs separated by semicolons, and only the first is
            // shown.
            String url = item.getImage().split(";")[0];
            MyApplication.imageUtils.load(url, (ImageView) helper.getView(R.id.icon));
        } else if (!TextUtils.isEmpty(item.getVideoThumbnail())) {
            helper.getView(R.id.icon).setVisibility(View.VISIBLE);
            helper.getView(R.id.content).setVisibility(View.VISIBLE);
            helper.getView(R.id.no_pic_content).setVisibility(View.GONE);
            helper.setText(R.id.content, item.getContent());
            String urlThubmail = item.getVideoThumbnail();
            MyApplication.imageUtils.load(urlThubmail, (ImageView) helper.getView(R.id.icon));
        } else {
            helper.getView(R.id.no_pic_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.content).setVisibility(View.GONE);
            helper.getView(R.id.icon).setVisibility(View.GONE);
            helper.setText(R.id.no_pic_content, item.getContent());
        }
    }


    public boolean isSame(int position, int position2) {
        long time1 = data.get(position).getCreateTime();
        long time2 = data.get(position2).getCreateTime();
        int year1 = DateUtil.getYear(time1);
        int year2 = DateUtil.getYear(time2);
        return year1 == year2;
    }
}
