/*
 * Shows the circle feed: a single-column RecyclerView filled with sample TweetEntity items built
 * in memory, inside a SmartRefreshLayout. onViewCreated sets the layout manager, then builds the
 * list and attaches a new adapter, then installs pull-to-refresh and load-more handlers that only
 * close their indicators after a delay.
 */
package com.dh.journey.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.model.entity.TweetEntity;
import com.dh.journey.presenter.Blog.CirclePresenter;
import com.dh.journey.ui.adapter.blog.CircleListAdapter;
import com.dh.journey.view.blog.CircleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子页面
 */
public class CircleFragment extends BaseMvpFragment<CirclePresenter> implements CircleView {

    /**
     * Inflated once and returned again on later onCreateView calls, so the same views are reused
     * when the fragment's view is re-created.
     */
    View rootView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_news)
    RecyclerView mRvNews;
    CircleListAdapter mAdapter;
    /**
     * Backing list given to the adapter.
     */
    List<TweetEntity> tweetEntities =new ArrayList<>();

    /**
     * Returns no presenter; nothing in this class uses mvpPresenter.
     */
    @Override
    protected CirclePresenter createPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_circle, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation; with rootView reused, each run rebuilds the sample list and
        // replaces the adapter on the same RecyclerView.
        initView();
        initData();
        initRefresh();
    }

    private void initView() {
        // A grid with a span count of 1 lays items out as a single vertical column.
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));

    }
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only closes the refresh indicator after a 2000 ms delay; no data is reloaded.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Likewise closes the load-more indicator after 2000 ms without adding items.
                refreshlayout.finishLoadMore(2000);
            }
        });
    }
    /**
     * Builds the list locally. The first entry holds seven references to one Data object, and the
     * six entries after it are identical. The field list is cleared first, so each call rebuilds
     * it.
     */
    private void initData() {
        TweetEntity.Data data = new TweetEntity.Data();
        data.setData("张三");
        TweetEntity tweetEntity = new TweetEntity("1", "sdfa", "wwww");
        List<TweetEntity.Data> d = new ArrayList<>();
        d.add(data);
        d.add(data);
        d.add(data);
        d.add(data);
        d.add(data);
        d.add(data);
        d.add(data);
        tweetEntity.setData(d);

        tweetEntities.clear();
        tweetEntities.add(tweetEntity);
        tweetEntities.add(new TweetEntity("2", "asg", "asdgf"));
        tweetEntities.add(new TweetEntity("2", "asg", "asdgf"));
        tweetEntities.add(new TweetEntity("2", "asg", "asdgf"));
        tweetEntities.add(new TweetEntity("2", "asg", "asdgf"));
        tweetEntities.add(new TweetEntity("2", "asg", "asdgf"));
        tweetEntities.add(new TweetEntity("2", "asg", "asdgf"));
        // A new adapter is built on each call and set on the RecyclerView, replacing any earlier
        // one.
        mAdapter = new CircleListAdapter(mActivity,tweetEntities);
        mRvNews.setAdapter(mAdapter);

    }
}
