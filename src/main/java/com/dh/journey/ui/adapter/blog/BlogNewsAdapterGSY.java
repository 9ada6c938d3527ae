/*
 * Supplies a RecyclerView with blog entries and splits them into picture rows and video rows by
 * whether an entry carries a video link. It works like the plain news adapter, except that the
 * video rows come from a provider that also receives a shared video helper and its builder. Those
 * two objects come in through the constructor and are stored before finishInitialize, because
 * registerItemProvider hands them to the video provider. The video provider it creates is kept in
 * a public field so code outside the adapter can reach it.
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
import com.dh.journey.ui.adapter.blog.provider.OneVideoItemProviderGSY;
import com.dh.journey.widget.video.GSYVideoHelper;

import java.util.List;

public class BlogNewsAdapterGSY extends MultipleItemRvAdapter<ListBlogEntity.DataBean, BaseViewHolder> {
    public static final int TEXT_NEWS = 100;
    public static final int ONE_SINGLE_PIC_NEWS = 200;
    public static final int ONE_SINGLE_VIDEO_NEWS = 201;
    public static final String TAG = "TT2";
    List<ListBlogEntity.DataBean> data;
    Context context;
    int type;
    int type2;
    /**
     * This adapter never uses the helper or its builder itself; it only passes them on to the
     * video provider.
     */
    private GSYVideoHelper smallVideoHelper;
    private GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;

    public BlogNewsAdapterGSY(Context context, @Nullable List<ListBlogEntity.DataBean> data, int type, int type2,
                              GSYVideoHelper smallVideoHelper, GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        super(data);
        this.context = context;
        this.type = type;
        this.type2 = type2;
        this.data = data;
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;

        finishInitialize();

    }

    @Override
    protected int getViewType(ListBlogEntity.DataBean bean) {
        // Entries with a non-empty video string are routed to the video provider, and all others
        // to the picture provider.
        if (!TextUtils.isEmpty(bean.getVideo()))
            return ONE_SINGLE_VIDEO_NEWS;
        else
            return ONE_SINGLE_PIC_NEWS;
    }


    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new OnePicItemProvider(context, type));

        // 视频
        oneVideoItemProviderGSY = new OneVideoItemProviderGSY(context, type, this, data, type2, smallVideoHelper, gsySmallVideoHelperBuilder);
        mProviderDelegate.registerProvider(oneVideoItemProviderGSY);
    }

    /**
     * This field is assigned only inside registerItemProvider, so it is null until the
     * constructor's finishInitialize call has run.
     */
    public OneVideoItemProviderGSY oneVideoItemProviderGSY;

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
