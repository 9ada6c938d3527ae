/*
 * Supplies search results made of blog entries, sending each one to a picture provider or to a
 * search-specific video provider by whether it has a video link. The constructor stores the
 * context, type values and list before finishInitialize, because registerItemProvider builds the
 * providers from them. The video provider is also given this adapter and the list. type2 is stored
 * here but not handed to either provider.
 */
package com.dh.journey.ui.adapter.blog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.ui.adapter.blog.provider.OnePicItemProvider;
import com.dh.journey.ui.adapter.blog.provider.OneVideoItemProviderSearch;

import java.util.List;

public class SearchNewsAdapter extends MultipleItemRvAdapter<ListBlogEntity.DataBean, BaseViewHolder> {
    public static final int TEXT_NEWS = 100;
    public static final int ONE_SINGLE_PIC_NEWS = 200;
    public static final int ONE_SINGLE_VIDEO_NEWS = 201;
    List<ListBlogEntity.DataBean> data;
    Context context;
    int type;
    int type2;

    public SearchNewsAdapter(Context context, @Nullable List<ListBlogEntity.DataBean> data, int type, int type2) {
        super(data);
        this.context = context;
        this.type = type;
        this.type2 = type2;
        this.data = data;
        finishInitialize();
    }

    @Override
    protected int getViewType(ListBlogEntity.DataBean bean) {
        // A non-empty video string selects ONE_SINGLE_VIDEO_NEWS, and a null or empty string
        // selects ONE_SINGLE_PIC_NEWS.
        if (!TextUtils.isEmpty(bean.getVideo()))
            return ONE_SINGLE_VIDEO_NEWS;
        else
            return ONE_SINGLE_PIC_NEWS;
    }


    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new OnePicItemProvider(context, type));

        // 视频
        mProviderDelegate.registerProvider(new OneVideoItemProviderSearch(context, type, this, data));
    }
}
