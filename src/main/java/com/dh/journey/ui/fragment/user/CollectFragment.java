/*
 * Shows a titled list of saved tweets inside a SmartRefreshLayout wrapping a RecyclerView.
 * initView gives the list a one-column grid layout. initRefresh registers pull-to-refresh and
 * load-more handlers that end their animations after 2000 ms without loading anything. initData
 * fills tweetEntities with seven default-constructed TweetEntity objects and attaches them through
 * a CollectAdapter. The layout is a shared title-bar-and-recycler layout, not a layout made only
 * for this screen.
 */
package com.dh.journey.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.model.entity.TweetEntity;
import com.dh.journey.presenter.Blog.CollectPersenter;
import com.dh.journey.ui.adapter.CollectAdapter;
import com.dh.journey.view.CollectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseMvpFragment<CollectPersenter> implements CollectView{

    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_news)
    RecyclerView mRvNews;

    View rootView;
    /**
     * The list passed to CollectAdapter in initData; entries added here are what the adapter is
     * built with.
     */
    List<TweetEntity> tweetEntities = new ArrayList<>();
    CollectAdapter mAdapter;

    public static CollectFragment newInstance(){
        return new CollectFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates once per fragment instance and returns the same root view when the view is
        // recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_common_titlebar_recycler, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(){
        // A GridLayoutManager with a span count of 1 lays items out in a single vertical column,
        // like a plain list.
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
    }

    private void initRefresh(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The argument is a delay in milliseconds, so the refresh indicator stays visible
                // for 2 seconds and then closes with no data change.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses the same 2000 ms delay for the load-more footer; no extra items are added
                // to the list.
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    private void initData(){
        // Adds exactly seven entries, each with whatever defaults TweetEntity's no-argument
        // constructor gives.
        for (int i = 0; i < 7; i++){
            TweetEntity tweetEntity = new TweetEntity();
            tweetEntities.add(tweetEntity);
        }

        // The adapter is built after the loop so it starts with all seven entries.
        mAdapter = new CollectAdapter(tweetEntities);
        mRvNews.setAdapter(mAdapter);
    }

    @Override
    protected CollectPersenter createPresenter() {
        return null;
    }
}
