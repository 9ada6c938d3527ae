/*
 * Shows a paged list of report messages in a single-column RecyclerView. The presenter is asked
 * for page pageNum of size pageSize when the screen is created and again on each load-more
 * request. Results come back through getMessageReportListSuccess or getMessageReportListFail. An
 * accepted page is appended to dataBeans, which the adapter shares, and then pageNum advances.
 * Tapping an item opens the detail screen with that item in the "data" extra.
 */
package com.dh.journey.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.model.blog.MessageReListEntity;
import com.dh.journey.presenter.Blog.MessageReportPresenter;
import com.dh.journey.ui.adapter.MessageReportAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.view.MessageRepostView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MessageReportActivity extends BaseMvpActivity<MessageReportPresenter> implements MessageRepostView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.messagereport_recycler)
    RecyclerView mRecycler;

    MessageReportAdapter adapter;
    /**
     * The next page to request. It starts at 1 and advances only after a page is accepted.
     */
    int pageNum = 1;
    int pageSize = 10;
    @BindView(R.id.text_title)
    TextView mTitle;
    /**
     * The adapter holds this same list instance. Appending to it and calling notifyDataSetChanged
     * is how new rows appear, so it must not be reassigned.
     */
    List<MessageReListEntity.DataBean> dataBeans = new ArrayList<>();
    protected CompositeDisposable mCompositeDisposable;
    /**
     * Holds whether the list can still scroll upward, refreshed each time the scroll state
     * changes.
     */
    boolean canSrollview;

    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_report);
        mTitle.setText("举报");
        initView();
        initData();
    }

    @Override
    protected MessageReportPresenter createPresenter() {
        return new MessageReportPresenter(this);
    }

    private void initView() {
        // A span count of 1 gives a single column.
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
        adapter = new MessageReportAdapter(this, dataBeans);
        mRecycler.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, mRecycler);

        View emptyView = View.inflate(this, R.layout.adapter_empty, null);
        TextView emptt_text = (TextView) emptyView.findViewById(R.id.text);
        emptt_text.setText("暂无举报消息");
        // The adapter shows this view while it has no items.
        adapter.setEmptyView(emptyView);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                canSrollview = recyclerView.canScrollVertically(-1);

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MessageReportActivity.this, MessageReportDetialActivity.class);
                // position indexes dataBeans directly. The item goes in as a Serializable extra,
                // and the detail screen reads it back with getSerializableExtra.
                intent.putExtra("data", dataBeans.get(position));
                startActivity(intent);
            }
        });

    }

    private void initData() {
        mvpPresenter.getMessageReportList(pageNum, pageSize);
    }

    @Override
    public void getMessageReportListSuccess(MessageReListEntity list) {
        // Example: with pageSize 10, a page of 7 items ends load-more, so no further requests are
        // made. On the first load the adapter is not loading, so nothing happens here.
        if (list.getData().size() < pageSize) {
            if (adapter.isLoading()) {
                adapter.loadMoreEnd();
            }
        }

        // Only a code accepted by responseIsTrue appends data. Any other code leaves pageNum and
        // the list unchanged.
        if (CheckUtil.responseIsTrue(list.getCode())) {
            if (list != null) {
                // Example: once page 1 is accepted, the next load-more asks for page 2.
                pageNum++;
                dataBeans.addAll(list.getData());
                adapter.notifyDataSetChanged();
                if (adapter.isLoading()) {
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void getMessageReportListFail(String msg) {
        // pageNum is left unchanged, so the next load-more retries the same page.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mvpPresenter.getMessageReportList(pageNum, pageSize);
    }
}
