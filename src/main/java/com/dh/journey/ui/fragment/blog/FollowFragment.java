/*
 * Shows a paged list of followed users fetched through FollowPresenter. It lets the user unfollow
 * or re-follow each row, or open that user's personal page. getFollowSuccess replaces the shared
 * dataBeans list on page 1 and appends on later pages. pageNum advances only when a page has rows.
 * A follow change sets the row's boo value at once. If the server call succeeds, the code adjusts
 * Me's follow count and posts on "fans_lode" and three refresh topics. If it fails, the list
 * reloads from page 1. A subscription on "follow_lode" reloads the list until the view is
 * destroyed.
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
import com.dh.journey.model.blog.FollowEntity;
import com.dh.journey.presenter.Blog.FollowPresenter;
import com.dh.journey.ui.activity.blog.PersonalHomePagerActivity;
import com.dh.journey.ui.adapter.FollowListAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.view.FollowView;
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

public class FollowFragment extends BaseMvpFragment<FollowPresenter> implements FollowView{



    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_news)
    RecyclerView mRvNews;

    View rootView;
    FollowListAdapter mAdapter;
    /**
     * The adapter renders this same list, so each edit needs notifyDataSetChanged to appear.
     */
    List<FollowEntity.DataBean> dataBeans=new ArrayList<>();
    int pageSize=20;
    /**
     * This is the next page to ask for. It resets to 1 on reloads and is incremented only after a
     * non-empty page.
     */
    int  pageNum=1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.common_recycler, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // initData sets the adapter before loadData sends the request, because getFollowSuccess
        // notifies that adapter.
        initData();
        pageNum=1;
        loadData();
        initRefresh();
        initRxListener();
    }
    Flowable<Integer> flowable;
    Disposable disposable;
    private void initRxListener() {
        // FansFragment posts 1 here after a follow change. The reload starts again from page 1.
        flowable = RxFlowableBus.getInstance().register("follow_lode");
        disposable = flowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer == 1) {
                    pageNum=1;
                    loadData();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Ending the subscription keeps "follow_lode" posts from calling loadData once the view is
        // gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    private void initView() {
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
    }

    private void loadData() {
         mvpPresenter.getFollow(pageNum,pageSize);
    }

    private void initData() {
        mAdapter=new FollowListAdapter(dataBeans);
        mRvNews.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Unfollow sets boo to 1 and follow sets it to 0, both before the server replies.
                // A failed call reloads page 1, which brings the server's value back.
                if(view.getId()==R.id.tv_followed){
                    mvpPresenter.cancleFollow(dataBeans.get(position).getUserId());
                    dataBeans.get(position).setBoo(1);
                    mAdapter.notifyDataSetChanged();
                }else if (view.getId()==R.id.tv_followed_img){
                    mvpPresenter.addFollow(dataBeans.get(position).getUserId());
                    dataBeans.get(position).setBoo(0);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(mActivity, PersonalHomePagerActivity.class);
                intent.putExtra("userId",dataBeans.get(position).getUserId());
                intent.putExtra("headImage",dataBeans.get(position).getHeadPortrait());
                intent.putExtra("nickName",dataBeans.get(position).getName());
                // isAllowed is always passed as true here; the row's data is not read for it.
                intent.putExtra("isAllowed",true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected FollowPresenter createPresenter() {
        return new FollowPresenter(this);
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new CustomRefreshHeaderSD(getActivity()));
        refreshLayout.setRefreshFooter(new CustomRefreshFooterSD(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) ends the header animation after 2000 ms, regardless of when
                // the response lands.
                refreshlayout.finishRefresh(2000);
                // Refresh goes back to page 1. The old entries are cleared when that page
                // returns.
                pageNum=1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNum keeps its last value, so this fetches the page after the last non-empty
                // one.
                refreshlayout.finishLoadMore(2000);
                loadData();
            }
        });
    }

    @Override
    public void getFollowSuccess(FollowEntity s) {
        // Trace: page 1 with 20 rows clears the list, adds the rows and makes pageNum 2. An empty
        // page adds nothing and keeps pageNum, so the same page is asked for again. A bad code
        // leaves the list unchanged.
        if (CheckUtil.responseIsTrue(s.getCode())){
            if (pageNum==1) {
                dataBeans.clear();
            }
            if (s.getData()!=null&&s.getData().size()>0){
                pageNum++;
                dataBeans.addAll(s.getData());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFollowFail(String msg) {

    }

    @Override
    public void cancleFollowSuccess(BaseEntity baseEntity, String userId) {
        // Posting 1 on "fans_lode" reloads the fans list, and three refresh topics are posted too.
        Me.setFollowCount(Me.getFollowCount()-1);
        RxFlowableBus.getInstance().post("fans_lode", 1);
        RxFlowableBus.getInstance().post("refresh1", "refresh");
        RxFlowableBus.getInstance().post("refresh2", "refresh");
        RxFlowableBus.getInstance().post("refresh3", "refresh");
    }

    @Override
    public void cancleFollowFail(String msg) {
        // Reloading from page 1 undoes the boo value set in the click handler when the server call
        // fails.
        pageNum=1;
        loadData();
    }

    @Override
    public void addFollowSuccess(BaseEntity baseEntity, String userId) {
        Me.setFollowCount(Me.getFollowCount()+1);
        RxFlowableBus.getInstance().post("fans_lode", 1);
        RxFlowableBus.getInstance().post("refresh1", "refresh");
        RxFlowableBus.getInstance().post("refresh2", "refresh");
        RxFlowableBus.getInstance().post("refresh3", "refresh");
    }

    @Override
    public void addFollowFail(String msg) {
        pageNum=1;
        loadData();
    }
}
