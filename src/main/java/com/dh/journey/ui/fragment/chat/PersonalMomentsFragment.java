/*
 * Shows a user's moments in a paged RecyclerView list. When the view is created, the fragment
 * resets to page one, builds a fresh list and adapter, and asks the presenter for the first page.
 * It also registers load-more, so scrolling to the end requests the next page. The presenter
 * reports back through getMomentsSuccess and getMomentsFail, which append rows and settle the
 * adapter's load-more state. pageNum is the only paging state: it moves forward on each load-more
 * request and back on a failed one.
 */
package com.dh.journey.ui.fragment.chat;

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
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.model.chat.MomentsEntity;
import com.dh.journey.presenter.chat.PersonalMomentsPresenter;
import com.dh.journey.ui.adapter.chat.PersonalMomentsAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.view.chat.PersonalMomentsView;

import java.util.ArrayList;
import java.util.List;

public class PersonalMomentsFragment extends BaseMvpFragment<PersonalMomentsPresenter> implements PersonalMomentsView {


    View rootView;
    @BindView(R.id.moments)
    RecyclerView mMoments;
    PersonalMomentsAdapter adapter;
    List<MomentsEntity.DataBean> data;
    /**
     * pageNum counts from 1, and pageSize is both the page length requested and the threshold that
     * marks the last page.
     */
    int pageNum=1;
    int pageSize=10;

    public static PersonalMomentsFragment newInstance(){
        return new PersonalMomentsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused. onViewCreated can therefore run again on the
        // same root, and initView then builds a new list and adapter and starts again from the
        // first page.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_personal_moments, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
    }

    /**
     * Must run before initData and initListener, because both use the adapter created here.
     */
    private void initView() {
        pageNum=1;
        data=new ArrayList<>();
        adapter=new PersonalMomentsAdapter(mActivity,data);
        mMoments.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter.setEnableLoadMore(true);
        mMoments.setAdapter(adapter);
    }

    private void initData() {
        mvpPresenter.getMoments(pageNum, pageSize);
    }

    private void initListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter is already loading here and does not call back again until
                // loading ends, so one page is not requested twice.
                pageNum++;
                initData();
            }
        },mMoments);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected PersonalMomentsPresenter createPresenter() {
        // The presenter gets this fragment as the view that receives getMomentsSuccess and
        // getMomentsFail.
        return new PersonalMomentsPresenter(this);
    }

    @Override
    public void getMomentsSuccess(MomentsEntity entity) {
        if (CheckUtil.responseIsTrue(entity.getCode())){
            // The first page arrives while the adapter is not loading, so its rows are only
            // appended. On a load-more page, fewer rows than pageSize means there are no further
            // pages: with pageSize 10, a reply of 7 rows calls loadMoreEnd, while 10 rows calls
            // loadMoreComplete and allows another request.
            if (adapter.isLoading()){
                if (entity.getData().size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
            adapter.addData(entity.getData());
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getMomentsFail(String msg) {
        if (adapter.isLoading()){
            // Only a failed load-more rolls the page back, so the next load-more asks for the same
            // page again. If page 3 fails, pageNum returns to 2 and the retry raises it to 3
            // again. A failed first page leaves pageNum at 1.
            pageNum--;
            adapter.loadMoreFail();
        }
    }
}
