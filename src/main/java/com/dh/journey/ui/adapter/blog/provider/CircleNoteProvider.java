/*
 * Binds a circle-note row in the item_circle_note layout for CircleListAdapter's CIRCLE_NOTE view
 * type, putting the entry's name into the content text view.
 */
package com.dh.journey.ui.adapter.blog.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.dh.journey.R;
import com.dh.journey.model.entity.TweetEntity;
import com.dh.journey.ui.adapter.blog.CircleListAdapter;

public class CircleNoteProvider extends BaseItemProvider<TweetEntity,BaseViewHolder> {

    Context context;

    public CircleNoteProvider(Context context){
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, TweetEntity tweetEntity, int i) {
        // Only the name is shown; no other field of the entry is read here.
        baseViewHolder.setText(R.id.content,tweetEntity.getName());
    }

    @Override
    public int layout() {
        return R.layout.item_circle_note;
    }

    @Override
    public int viewType() {
        return CircleListAdapter.CIRCLE_NOTE;
    }
}
