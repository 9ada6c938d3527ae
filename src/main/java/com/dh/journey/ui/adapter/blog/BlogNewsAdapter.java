/*
 * Supplies a RecyclerView with blog entries and sends each entry to either a video row or a
 * picture row. getViewType chooses the row kind from the entry's video link. registerItemProvider
 * builds one provider per kind from the context, the two type values and the list kept here. The
 * constructor stores these fields before calling finishInitialize because the providers are
 * created from them.
 */
package com.dh.journey.ui.adapter.blog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.ui.adapter.blog.provider.OnePicItemProvider;
import com.dh.journey.ui.adapter.blog.provider.OneVideoItemProvider;

import java.util.List;

public class BlogNewsAdapter extends MultipleItemRvAdapter<ListBlogEntity.DataBean, BaseViewHolder> {
    public static final int TEXT_NEWS = 100;
    public static final int ONE_SINGLE_PIC_NEWS = 200;
    public static final int ONE_SINGLE_VIDEO_NEWS = 201;
    public static final String TAG = "TT2";
    List<ListBlogEntity.DataBean> data;
    Context context;
    int type;
    int type2;

    public BlogNewsAdapter(Context context, @Nullable List<ListBlogEntity.DataBean> data, int type, int type2) {
        super(data);
        this.context = context;
        this.type = type;
        this.type2 = type2;
        this.data = data;
        finishInitialize();

    }

    @Override
    protected int getViewType(ListBlogEntity.DataBean bean) {
        // A non-empty video string gives ONE_SINGLE_VIDEO_NEWS. A null or empty one falls through
        // to ONE_SINGLE_PIC_NEWS, so every entry maps to one of the two registered providers.
        if (!TextUtils.isEmpty(bean.getVideo()))
            return ONE_SINGLE_VIDEO_NEWS;
        else
            return ONE_SINGLE_PIC_NEWS;
    }


    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new OnePicItemProvider(context, type));

        // 视频
        mProviderDelegate.registerProvider(new OneVideoItemProvider(context, type, this, data, type2));
    }

    /**
     * This only delegates to the base implementation, so payload-driven partial rebinding behaves
     * exactly as in the superclass.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

}
