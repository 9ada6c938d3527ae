/*
 * Supplies a RecyclerView with blog entries, sending those that have a video link to a video
 * provider and the rest to a picture provider. The constructor takes only the context, one type
 * value and the list. It stores them before finishInitialize so registerItemProvider can build
 * both providers from them. The video provider instance is kept in a public field, which is filled
 * only after registration has happened.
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
import com.dh.journey.ui.adapter.blog.provider.OneVideoItemProviderGSYAutoUserInfo;

import java.util.List;

public class BlogNewsAdapterGSYAutoUserInfo extends MultipleItemRvAdapter<ListBlogEntity.DataBean, BaseViewHolder> {
    public static final int TEXT_NEWS = 100;
    public static final int ONE_SINGLE_PIC_NEWS = 200;
    public static final int ONE_SINGLE_VIDEO_NEWS = 201;
    public static final String TAG = "TT2";
    List<ListBlogEntity.DataBean> data;
    Context context;
    int type;
    int type2;

    public BlogNewsAdapterGSYAutoUserInfo(Context context, @Nullable List<ListBlogEntity.DataBean> data, int type) {
        super(data);
        this.context = context;
        this.type = type;
        this.data = data;

        finishInitialize();
    }

    @Override
    protected int getViewType(ListBlogEntity.DataBean bean) {
        // A non-empty video string selects the video row, and null or empty selects the picture
        // row.
        if (!TextUtils.isEmpty(bean.getVideo()))
            return ONE_SINGLE_VIDEO_NEWS;
        else
            return ONE_SINGLE_PIC_NEWS;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new OnePicItemProvider(context, type));

        // 视频
        oneVideoItemProviderGSY = new OneVideoItemProviderGSYAutoUserInfo(context, type, this, data);
        mProviderDelegate.registerProvider(oneVideoItemProviderGSY);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * This is null until finishInitialize has run registerItemProvider in the constructor.
     */
    public OneVideoItemProviderGSYAutoUserInfo oneVideoItemProviderGSY;
}
