/*
 * Searches blog users page by page and lists them with follow buttons. A string posted on the bus
 * key "searchUser" becomes the search text, resets paging and clears the list before loading; an
 * empty text only clears the list. Each accepted, non-empty page is appended, with page 1
 * replacing older results, and then advances pageindex. Follow taps call the presenter and flip
 * the entry's followed value locally at once. On success the follow count goes up or down and
 * refresh events are posted; on failure the list reloads from page 1.
 */
package com.dh.journey.ui.fragment.blog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Me;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.SearchBlogUserEntity;
import com.dh.journey.presenter.Blog.SearchBlogUserPresenter;
import com.dh.journey.ui.activity.blog.PersonalHomePagerActivity;
import com.dh.journey.ui.adapter.blog.SearchBlogUsersAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.blog.SearchBlogUserView;
import com.dh.journey.widget.CustomRefreshFooterSD;
import com.dh.journey.widget.CustomRefreshHeaderSD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：搜索用户
 */
public class SearchBlogUserFragment extends BaseMvpFragment<SearchBlogUserPresenter>
    implements SearchBlogUserView {

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_news) RecyclerView mRvNews;
    View rootView;
    SearchBlogUsersAdapter mAdapter;
    List<SearchBlogUserEntity.DataBean> dataBeans = new ArrayList<>();

    /**
     * The next page to request. It starts at 1 and advances only after an accepted, non-empty
     * page.
     */
    private int pageindex = 1;
    private int pagesize = 15;
    /**
     * Starts empty, so the loadData call in onViewCreated only clears the list and sends no
     * request.
     */
    private String searchText = "";

    Flowable<String> flowable;
    private Disposable searchDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.common_recycler, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // loadData uses mAdapter, so initData has to run before it.
        loadData();
        initRefresh();
        initRxListener();
    }

    private void initView() {
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
    }

    private void initRxListener() {
        flowable = RxFlowableBus.getInstance().register("searchUser");
        // The Disposable is kept so that onDestroyView can end this subscription.
        searchDisposable = flowable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                searchText = s;
                // Resetting the page and clearing the list keeps results of the new query from
                // being appended to the old ones.
                pageindex = 1;
                dataBeans.clear();
                mAdapter.notifyDataSetChanged();
                loadData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Disposing in onDestroyView and nulling the field stops search events for a view that no
        // longer exists; onViewCreated subscribes again next time.
        if (searchDisposable != null) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
        super.onDestroyView();
    }

    private void loadData() {
        if (StringUtils.isEmpty(searchText)) {
            dataBeans.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            mvpPresenter.searchBlogUser(searchText, pageindex, pagesize);
        }
    }

    private void initData() {
        mAdapter = new SearchBlogUsersAdapter(dataBeans);
        mRvNews.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tv_followed tap unfollows and a tv_followed_img tap follows; a tap on any
                // other child view still reaches the switch below.
                if (view.getId() == R.id.tv_followed) {
                    mvpPresenter.cancleFollow(dataBeans.get(position).getUserId());
                    mAdapter.notifyDataSetChanged();
                }

                if (view.getId() == R.id.tv_followed_img) {
                    mvpPresenter.addFollow(dataBeans.get(position).getUserId());
                }

                // Flips the local state before the server answers: 0 and 1 swap, and 2 and 3 swap.
                // For example, followed 2 becomes 3. Values outside 0 to 3 are left unchanged.
                switch (dataBeans.get(position).getFollowed()) {
                    case 0://关注按钮
                        dataBeans.get(position).setFollowed(1);
                        break;
                    case 1://取消关注
                        dataBeans.get(position).setFollowed(0);
                        break;
                    case 2://相互关注
                        dataBeans.get(position).setFollowed(3);
                        break;
                    case 3://相互取消关注
                        dataBeans.get(position).setFollowed(2);
                        break;
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(mActivity, PersonalHomePagerActivity.class);
                mIntent.putExtra("userId", dataBeans.get(position).getUserId());
                mIntent.putExtra("headImage", dataBeans.get(position).getHeadPortrait());
                mIntent.putExtra("nickName", dataBeans.get(position).getName());
                // isAllowed is true only when followed is 1 or 3.
                mIntent.putExtra("isAllowed", dataBeans.get(position).getFollowed() == 1 || dataBeans.get(position).getFollowed() == 3);
                startActivity(mIntent);
            }
        });
    }

    private void initRefresh() {

        refreshLayout.setRefreshHeader(new CustomRefreshHeaderSD(getActivity()));
        refreshLayout.setRefreshFooter(new CustomRefreshFooterSD(getActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting pageindex to 1 makes the next accepted response clear the list before
                // adding. The indicator closes after 2000 ms whether or not the request has
                // finished.
                refreshlayout.finishRefresh(2000);
                pageindex = 1;
                loadData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the current pageindex, which the last accepted page already advanced.
                // After pages 1 and 2 have loaded, this asks for page 3.
                refreshlayout.finishLoadMore(2000);
                loadData();
            }
        });
    }

    @Override
    protected SearchBlogUserPresenter createPresenter() {
        return new SearchBlogUserPresenter(this);
    }

    @Override
    public void searchBlogUserSuccess(SearchBlogUserEntity entity) {
        // A rejected code or an empty page leaves both the list and pageindex unchanged, so the
        // next load-more asks for the same page again.
        if (CheckUtil.responseIsTrue(entity.getCode()) && entity.getData() != null && entity.getData().size() > 0) {
            if (pageindex == 1) {
                dataBeans.clear();
            }
            dataBeans.addAll(entity.getData());
            mAdapter.notifyDataSetChanged();
            pageindex++;
        }
    }

    @Override
    public void searchBlogUserFail(String msg) {

    }

    @Override
    public void addFollowSuccess(BaseEntity entity, String userId) {
        // Other screens learn of the change through events on four keys: "follow_lode" and three
        // refresh keys.
        Me.setFollowCount(Me.getFollowCount() + 1);
        RxFlowableBus.getInstance().post("follow_lode", 1);
        RxFlowableBus.getInstance().post("refresh1", "refresh");
        RxFlowableBus.getInstance().post("refresh2", "refresh");
        RxFlowableBus.getInstance().post("refresh3", "refresh");
    }

    @Override
    public void addFollowFail(String msg) {
        // Reloading from page 1 replaces the followed value flipped in the click handler with the
        // server's data.
        pageindex = 1;
        loadData();
    }

    @Override
    public void cancleFollowSuccess(BaseEntity entity, String userId) {
        Me.setFollowCount(Me.getFollowCount() - 1);
        RxFlowableBus.getInstance().post("follow_lode", 1);
        RxFlowableBus.getInstance().post("refresh1", "refresh");
        RxFlowableBus.getInstance().post("refresh2", "refresh");
        RxFlowableBus.getInstance().post("refresh3", "refresh");
    }

    @Override
    public void cancleFollowFail(String msg) {
        pageindex = 1;
        loadData();
    }
}
