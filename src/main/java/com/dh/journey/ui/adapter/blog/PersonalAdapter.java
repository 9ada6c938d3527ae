/*
 * Supplies a personal page's RecyclerView with blog entries, splitting them into plain rows and
 * video rows by whether an entry has a video link. Plain rows come from a personal provider built
 * with the context and type. Video rows come from a personal video provider that also gets this
 * adapter and the list. Fields are stored before finishInitialize because registerItemProvider
 * builds both providers from them. The video provider is kept in a public field once it is
 * registered.
 */
package com.dh.journey.ui.adapter.blog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.ui.adapter.blog.provider.PersonalProvider;
import com.dh.journey.ui.adapter.blog.provider.PersonalVideoProvider;

import java.util.List;

public class PersonalAdapter extends MultipleItemRvAdapter<ListBlogEntity.DataBean, BaseViewHolder> {
    public static final int TEXT_NEWS = 100;
    public static final int ONE_SINGLE_PIC_NEWS = 200;
    public static final int ONE_SINGLE_VIDEO_NEWS = 201;
    public static final String TAG = "TT2";
    List<ListBlogEntity.DataBean> data;
    Context context;
    int type;
    int type2;

    public PersonalAdapter(Context context, @Nullable List<ListBlogEntity.DataBean> data, int type) {
        super(data);
        this.context = context;
        this.type = type;
        this.data = data;

        finishInitialize();
    }

    @Override
    protected int getViewType(ListBlogEntity.DataBean bean) {
        // A non-empty video string selects the video provider, and everything else goes to the
        // personal provider.
        if (!TextUtils.isEmpty(bean.getVideo()))
            return ONE_SINGLE_VIDEO_NEWS;
        else
            return ONE_SINGLE_PIC_NEWS;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new PersonalProvider(context, type));

        // 视频
        oneVideoItemProviderGSY = new PersonalVideoProvider(context, type, this, data);
        mProviderDelegate.registerProvider(oneVideoItemProviderGSY);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // This just forwards to the base class, so payload handling is unchanged.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * This field is null until registerItemProvider has run through finishInitialize in the
     * constructor.
     */
    public PersonalVideoProvider oneVideoItemProviderGSY;
}
