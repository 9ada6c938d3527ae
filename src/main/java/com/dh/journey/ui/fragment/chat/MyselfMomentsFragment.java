/*
 * Shows one user's moments as a paged list, under a header with that user's background, avatar and
 * name. The arguments given to newInstance are read in initView, which also sets up the adapter,
 * header and click handlers. onResume and any event posted under MYSELF_BACK both reset to page
 * one, query again and reinstall the load-more listener. initData chooses the presenter query by
 * comparing uid with the current user's id. The presenter reports back through the success and
 * fail callbacks, which append rows, advance pageNum and end, complete or fail load-more. Tapping
 * a row posts the moment to "RoadLogMain", and the back paths finish the host activity.
 */
package com.dh.journey.ui.fragment.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Me;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.model.chat.MomentsEntity;
import com.dh.journey.model.rxjava.RxMoments;
import com.dh.journey.presenter.chat.MyselfMomentPresenter;
import com.dh.journey.ui.adapter.chat.PersonalMomentsAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.view.chat.MyselfMomentView;
import com.socks.library.KLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MyselfMomentsFragment extends BaseMvpFragment<MyselfMomentPresenter> implements
        MyselfMomentView, FragmentBackHandler {
    /**
     * Bus tag; posting anything under it while this view exists reloads the list from the first
     * page.
     */
    public static String MYSELF_BACK = "MYSELF_BACK";
    @BindView(R.id.moments)
    RecyclerView mMoments;
    PersonalMomentsAdapter adapter;
    View rootView;
    /**
     * The adapter is given this same list, so the callbacks append to it and then call
     * notifyDataSetChanged.
     */
    List<MomentsEntity.DataBean> list = new ArrayList<>();
    /**
     * The next page to request, starting at 1 and raised by one after each page that arrives with
     * a success code.
     */
    int pageNum = 1;
    /**
     * The page size sent with each query; a reply with fewer rows than this ends load-more.
     */
    int pageSize = 10;
    String uid;
    HostViewHolder hostViewHolder;
    /**
     * The empty-state view, inflated in onCreateView and attached as a footer when the list has no
     * rows.
     */
    private View view;
    private Disposable backDisposable;
    String background;
    String headImage;
    String name;
    public static MyselfMomentsFragment newInstance(String uid, String background, String headImage, String name) {
        MyselfMomentsFragment fragment = new MyselfMomentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("background", background);
        bundle.putString("headImage", headImage);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view re-creation, so the layout is inflated only on the first
        // call.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_personal_moments, container, false);
        }
        view = View.inflate(getContext(), R.layout.adapter_empty, null);
        return rootView;
    }

    @Override
    protected MyselfMomentPresenter createPresenter() {
        return new MyselfMomentPresenter(this);
    }

    @Override
    public void onResume() {
        super. onResume();
        // Every resume discards the pages already loaded and starts again at page 1, so returning
        // to the screen refetches from the top.
        list.clear();
        pageNum = 1;
        initData();
        initListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // This subscription is disposed in onDestroyView, so reloads are triggered only while the
        // view exists.
        backDisposable = RxFlowableBus.getInstance().register(MYSELF_BACK).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                list.clear();
                pageNum = 1;
                pageSize = 10;
                initData();
                initListener();
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (backDisposable != null) {
            backDisposable.dispose();
            backDisposable = null;
        }
        super.onDestroyView();
    }

    private void initView() {
        // These values are the ones newInstance put into the arguments bundle.
        uid = getArguments().getString("uid");
        background = getArguments().getString("background");
        headImage = getArguments().getString("headImage");
        name = getArguments().getString("name");
        adapter = new PersonalMomentsAdapter(mActivity, list);
        mMoments.setLayoutManager(new LinearLayoutManager(mActivity));
        mMoments.setAdapter(adapter);
        adapter.bindToRecyclerView(mMoments);
        adapter.disableLoadMoreIfNotFullPage(mMoments);
        adapter.setEnableLoadMore(true);
        hostViewHolder = new HostViewHolder(mActivity,background,headImage,name);
        // The header is built from the argument values, so it shows the profile without waiting
        // for any query.
        adapter.addHeaderView(hostViewHolder.getView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RxMoments rxMoments = new RxMoments();
                // The tapped moment goes out with transfer "momentsDetial"; whatever listens on
                // "RoadLogMain" decides what to show.
                rxMoments.setDataBean(list.get(position));
                rxMoments.setTransfer("momentsDetial");
                RxFlowableBus.getInstance().post("RoadLogMain", rxMoments);
            }
        });

        hostViewHolder.mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
    }

    private void initData() {
        // When uid equals the current user's id, the own-moments query runs, which takes no uid;
        // otherwise uid is passed to the other-user query.
        if (uid.equals(Me.getId())) {
            mvpPresenter.quaryMyself(pageNum, pageSize);
        } else {
            mvpPresenter.quaryOtherMoments(uid, pageNum, pageSize);
        }
    }

    private void initListener() {
        // Called on every resume and bus reload; each call installs a new load-more listener that
        // requests the next page through initData.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        }, mMoments);
    }

    @Override
    public void quaryMySelfSuccess(MomentsEntity data) {
        // With pageSize 10, a reply of 7 rows calls loadMoreEnd and no further pages are
        // requested; a reply of 10 rows completes load-more only if one was running, since the
        // first page comes from onResume rather than load-more.
        if (data == null || data.getData() == null || data.getData().size() < pageSize) {
            adapter.loadMoreEnd();
        } else {
            if (adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
        }

        // Rows are appended and pageNum advanced only for a success code, so the next load-more
        // asks for the same page again.
        if (CheckUtil.responseIsTrue(data.getCode())) {
            list.addAll(data.getData());
            pageNum++;
        }
        adapter.notifyDataSetChanged();
        // Footers are removed before the empty-state view is added, so repeated reloads never
        // stack several copies of it.
        if (adapter.getData().size() < 1) {
            adapter.removeAllFooterView();
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText("用户暂未发表日志");
            adapter.addFooterView(view);
        } else {
            adapter.removeAllFooterView();
        }
    }

    @Override
    public void quaryMyselfFail(String msg) {
        // Only a running load-more is marked failed; a failure on the first page leaves the list
        // as it was.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void quaryOtherMomentsSuccess(MomentsEntity data) {
        if (data == null || data.getData() == null || data.getData().size() < pageSize) {
            adapter.loadMoreEnd();
        } else {
            if (adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
        }

        if (CheckUtil.responseIsTrue(data.getCode())) {
            list.addAll(data.getData());
            pageNum++;
        }
        // Same steps as quaryMySelfSuccess, except that the adapter is refreshed after the footer
        // change rather than before it.
        if (adapter.getData().size() < 1) {
            adapter.removeAllFooterView();
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText("用户暂未发表日志");
            adapter.addFooterView(view);
        } else {
            adapter.removeAllFooterView();
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void quaryOtherMomentsFail(String msg) {
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        KLog.i("---");
        // The toolbar home item finishes the whole activity, not just this fragment.
        if (item.getItemId()== android.R.id.home) {
            mActivity.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the list header from the passed background, avatar and name; none of its views depend
     * on query results.
     */
    private static class HostViewHolder {
        private ImageView mBackground, mHeadimage, mReleastMoment;
        private TextView mName;
        private View rootView;
        private ImageView mBack;

        public HostViewHolder(Context context, String background, String headImage, String name) {
            rootView = LayoutInflater.from(context).inflate(R.layout.headview_circle_moments, null);
            mBackground = (ImageView) rootView.findViewById(R.id.background);
            mHeadimage = (ImageView) rootView.findViewById(R.id.headimage);
            mReleastMoment = (ImageView) rootView.findViewById(R.id.release_moment);
            mBack = (ImageView) rootView.findViewById(R.id.back);
            // On this screen the back icon is shown and the release-moment icon is hidden.
            mBack.setVisibility(View.VISIBLE);
            mName = (TextView) rootView.findViewById(R.id.name);
            MyApplication.imageUtils.loadCircle(headImage,mHeadimage);
            mReleastMoment.setVisibility(View.GONE);
            mName.setText(name);
            // The background image loads only when a value was passed; the avatar load is
            // attempted with whatever value was given.
            if (!TextUtils.isEmpty(background)) {
                MyApplication.imageUtils.load(background,mBackground);
            }
        }

        public void loadHostData(MomentsEntity data) {

        }


        public View getView() {
            return rootView;
        }
    }

    @Override
    public boolean onBackPressed() {
        mActivity.finish();
        return true;
    }
}
