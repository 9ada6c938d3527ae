/*
 * Shows a paged list of fan rows fetched through FansPresenter. From each row the user can follow
 * or unfollow that person, or open their personal page. Requests carry pageNum and pageSize, and
 * getFansSuccess either replaces or extends the shared dataBeans list that the adapter renders. A
 * follow change updates the row at once. If the server call then succeeds, the code adjusts Me's
 * follow count and posts reload events on RxFlowableBus. If it fails, the list reloads from page
 * 1. A bus subscription on "fans_lode" also reloads the list and lives until onDestroyView.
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
import com.dh.journey.model.blog.FansEntity;
import com.dh.journey.presenter.Blog.FansPresenter;
import com.dh.journey.ui.activity.blog.PersonalHomePagerActivity;
import com.dh.journey.ui.adapter.FansAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.view.FansView;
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

public class FansFragment extends BaseMvpFragment<FansPresenter> implements FansView{






    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_news)
    RecyclerView mRvNews;

    /**
     * onCreateView inflates only when this is null and returns the same view on every later call.
     */
    View rootView;
    FansAdapter mAdapter;
     /**
      * The adapter is built over this same list, so edits here show only after
      * notifyDataSetChanged.
      */
     List<FansEntity.DataBean> dataBeans=new ArrayList<>();
     int pageSize=20;
     /**
      * This is the next page to request. It is reset to 1 for reloads and grows only when a
      * non-empty page arrives. For example, after two full pages of 20 rows it is 3.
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
        // The adapter must exist before loadData, because getFansSuccess calls
        // mAdapter.notifyDataSetChanged.
        initData();
        pageNum=1;
        loadData();
        initRefresh();
        initRxListener();
    }

    private void initView() {
        // A span count of 1 lays the rows out as a single column.
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
    }
    Flowable<Integer> flowable;
    Disposable disposable;
    private void initRxListener() {
        // FollowFragment posts 1 on this topic after a follow change. The reload restarts at
        // page 1, so the list is replaced with fresh data.
        flowable = RxFlowableBus.getInstance().register("fans_lode");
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


    private void loadData() {
         // The result comes back through getFansSuccess or getFansFail. getFansFail leaves the
         // list as it is.
         mvpPresenter.getFans(pageNum,pageSize);
    }

    private void initData() {
        mAdapter=new FansAdapter(dataBeans);
        mRvNews.setAdapter(mAdapter);
        // The row's followed flag changes before the server answers. If that call fails, the
        // matching fail callback reloads page 1, and the server's data replaces the row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_followed:
                        mvpPresenter.cancleFollow(dataBeans.get(position).getUserId());
                        dataBeans.get(position).setFollowed(false);
                        mAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_followed_img:
                        mvpPresenter.addFollow(dataBeans.get(position).getUserId());
                        dataBeans.get(position).setFollowed(true);
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped user's id, avatar, name and current followed flag go to the profile
                // screen as extras.
                Intent intent=new Intent(mActivity, PersonalHomePagerActivity.class);
                intent.putExtra("userId",dataBeans.get(position).getUserId());
                intent.putExtra("headImage",dataBeans.get(position).getHeadPortrait());
                intent.putExtra("nickName",dataBeans.get(position).getName());
                intent.putExtra("isAllowed",dataBeans.get(position).isFollowed());
                startActivity(intent);
            }
        });
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new CustomRefreshHeaderSD(getActivity()));
        refreshLayout.setRefreshFooter(new CustomRefreshFooterSD(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header stops 2000 ms after the pull, whether or not the response has arrived
                // by then.
                refreshlayout.finishRefresh(2000);
                // Refresh restarts at page 1. The list is replaced when that page comes back.
                pageNum=1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNum is not reset here, so this asks for the page after the last non-empty
                // one.
                refreshlayout.finishLoadMore(2000);
                loadData();
            }
        });
    }

    @Override
    protected FansPresenter createPresenter() {
        return new FansPresenter(this);
    }

    @Override
    public void onDestroyView() {
        // Disposing stops later "fans_lode" posts from calling loadData. Nulling the field leaves
        // no stale subscription before initRxListener runs again.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void getFansSuccess(FansEntity fansEntity) {
        // Trace: page 1 with 20 rows clears the list, adds the 20 rows and sets pageNum to 2. An
        // empty page 2 adds nothing and leaves pageNum at 2, so the next load-more asks for page 2
        // again. A failing code leaves the list unchanged.
        if (CheckUtil.responseIsTrue(fansEntity.getCode())){
            if (pageNum==1) {
                dataBeans.clear();
            }
            if (fansEntity.getData()!=null&&fansEntity.getData().size()>0){
                pageNum++;
                dataBeans.addAll(fansEntity.getData());
            }
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void getFansFail(String msg) {

    }

    @Override
    public void addFollowSuccess(BaseEntity baseEntity, String userId) {
        // Posting 1 on "follow_lode" makes the following list reload. The four refresh topics are
        // posted as well.
        Me.setFollowCount(Me.getFollowCount()+1);

        RxFlowableBus.getInstance().post("follow_lode", 1);
        RxFlowableBus.getInstance().post("refresh1", "refresh");
        RxFlowableBus.getInstance().post("refresh2", "refresh");
        RxFlowableBus.getInstance().post("refresh3", "refresh");
        RxFlowableBus.getInstance().post("refresh4", "refresh");
    }

    @Override
    public void addFollowFail(String msg) {
        // Reloading page 1 replaces the optimistic followed flag set in the click handler.
        pageNum=1;
        loadData();
    }

    @Override
    public void cancleFollowSuccess(BaseEntity baseEntity, String userId) {
        // This is the unfollow mirror of addFollowSuccess: the count drops by one and the same
        // topics are posted.
        Me.setFollowCount(Me.getFollowCount()-1);

        RxFlowableBus.getInstance().post("follow_lode", 1);
        RxFlowableBus.getInstance().post("refresh1", "refresh");
        RxFlowableBus.getInstance().post("refresh2", "refresh");
        RxFlowableBus.getInstance().post("refresh3", "refresh");
        RxFlowableBus.getInstance().post("refresh4", "refresh");
    }

    @Override
    public void cancleFollowFail(String msg) {
        pageNum=1;
        loadData();
    }
}
