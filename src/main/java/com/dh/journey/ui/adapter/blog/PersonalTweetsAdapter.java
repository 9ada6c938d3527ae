/*
 * Binds TweetEntity items to the personal homepage tweet layout; convert is empty, so rows show
 * only the layout's static content.
 */
package com.dh.journey.ui.adapter.blog;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.model.entity.TweetEntity;

import java.util.List;

public class PersonalTweetsAdapter extends BaseQuickAdapter<TweetEntity, BaseViewHolder> {
    public PersonalTweetsAdapter(@Nullable List<TweetEntity> data) {
        super(R.layout.item_personal_homepager_tweets, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TweetEntity item) {

    }
}
