/*
 * Feeds blog list entries to a RecyclerView that picks a row layout per entry. Entries with a
 * non-empty video field go to the video provider, and all others go to OnePicItemProvider, whose
 * viewType 200 equals ONE_SINGLE_PIC_NEWS. The type value and the same entry list are passed to
 * the providers when they are registered. The video provider is kept in a public field so outside
 * code can reach it.
 */
package com.dh.journey.ui.adapter.blog.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.dh.journey.model.blog.ListBlogEntity;

import java.util.List;

public class BlogNewsAdapterGSYAuto extends MultipleItemRvAdapter<ListBlogEntity.DataBean,BaseViewHolder> {

    /**
     * 不同的布局
     */
    public static final int TEXT_NEWS = 100;
    public static final int ONE_SINGLE_PIC_NEWS = 200;
    public static final int ONE_SINGLE_VIDEO_NEWS = 201;
    public static final String TAG = "TT2";
    Context context;
    public OneVideoItemProviderGSYAuto oneVideoItemProviderGSY;
    int type;
    int type2;

    List<ListBlogEntity.DataBean> data;

    public BlogNewsAdapterGSYAuto(Context context, @Nullable List<ListBlogEntity.DataBean> data, int type) {
        super(data);
        this.context = context;
        this.type = type;
        this.data = data;
        // Called last, after context, type and data are stored, because registerItemProvider reads
        // those fields.
        finishInitialize();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    protected int getViewType(ListBlogEntity.DataBean dataBean) {
        // TextUtils.isEmpty treats null and an empty string alike, so an entry with no video value
        // renders as a picture post.
        if (!TextUtils.isEmpty(dataBean.getVideo())) {
            return ONE_SINGLE_VIDEO_NEWS;
        } else {
            return ONE_SINGLE_PIC_NEWS;

        }
    }
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new OnePicItemProvider(context, type));
        oneVideoItemProviderGSY = new OneVideoItemProviderGSYAuto(context, type,
                this,data);
        mProviderDelegate.registerProvider(oneVideoItemProviderGSY);


    }

}
