/*
 * Shows a one-row list of area names in a RecyclerView that sits inside a pull-to-refresh layout.
 * The layout is inflated once and cached in rootView. onViewCreated then builds the list, a
 * vertical LinearLayoutManager and an AreaAdapter over it, and routes item taps to a listener with
 * an empty body.
 */
package com.dh.journey.ui.fragment.blog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AreaSetFragment extends BaseFragment {

    View rootView;
    @BindView(R.id.rv_news)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Creates the fragment with an empty argument Bundle; param1 is not stored, so the fragment
     * has nothing to read from its arguments.
     */
    public static AreaSetFragment newInstance(String param1) {
        AreaSetFragment fragment = new AreaSetFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only when rootView is null reuses the same view tree on later onCreateView
        // calls, for example when the fragment comes back from the back stack.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.common_recycler, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        List<String> list = new ArrayList<>();
        list.add("中国");
        // mActivity comes from BaseFragment; the list holds a single entry, so the adapter shows
        // one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        AreaAdapter areaAdapter = new AreaAdapter(list);
        recyclerView.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Non-static inner adapter that binds each String to the item_personal_homepager_tweets
     * layout; convert leaves that layout's views as inflated.
     */
    public class AreaAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public AreaAdapter(@Nullable List<String> data) {
            super(R.layout.item_personal_homepager_tweets, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    }
}
