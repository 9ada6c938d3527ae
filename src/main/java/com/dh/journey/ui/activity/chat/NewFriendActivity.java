/*
 * Shows a list of incoming friend applications and lets the user search for another user from the
 * keyboard. The presenter is asked for the list on create, on every resume and on pull-to-refresh.
 * quaryFriendApplySuccess refills dataBeanList, which the adapter was built with, and notifies the
 * adapter. A search goes through searchUser; searchUserSuccess stores the result and swaps the
 * list for a single result row, and tapping that row opens the found user's home page. Tapping an
 * application row opens the applicant's page unless its status is 1.
 */
package com.dh.journey.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.QuaryFriendApplyEntity;
import com.dh.journey.model.chat.SearchUserEntity;
import com.dh.journey.presenter.chat.NewFriendPresenter;
import com.dh.journey.ui.activity.user.QrCodeActivity;
import com.dh.journey.ui.adapter.chat.QuaryFriendApplyAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.chat.NewFriendView;
import com.dh.journey.widget.CustomRefreshFooterSD;
import com.dh.journey.widget.CustomRefreshHeaderSD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements NewFriendView so the presenter built in createPresenter, which receives this
 * activity, can pass results back through the callbacks below.
 */
public class NewFriendActivity extends BaseMvpActivity<NewFriendPresenter>
        implements NewFriendView {

    @BindView(R.id.rootView)
    AutoLinearLayout mRootView;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.scan)
    ImageView mScan;
    @BindView(R.id.search)
    EditText mSearch;
    @BindView(R.id.new_friend_list)
    RecyclerView mNewFriendListView;
    @BindView(R.id.query_user)
    TextView mQueryUser;
    @BindView(R.id.query_user_img)
    ImageView mQueryUserImg;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rel)
    RelativeLayout rel;

    /**
     * Handed to the adapter when it is built; it is cleared and refilled in place, and the click
     * handlers read it by adapter position.
     */
    List<QuaryFriendApplyEntity.DataBean> dataBeanList;

    QuaryFriendApplyAdapter adapter;

    /**
     * Null until searchUserSuccess gets a user with an id; the result row's click reads it.
     */
    SearchUserEntity searchUserEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        // initView must run before initListener, because initListener attaches listeners to the
        // adapter that initView creates.
        initView();
        loadData();
        initListener();
        initRefresh();
    }

    private void initView() {
        mTitle.setText("添加好友");
        dataBeanList = new ArrayList<>();
        mNewFriendListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuaryFriendApplyAdapter(dataBeanList);
        mNewFriendListView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * Called from onCreate, onResume and each pull-to-refresh, so on first start onCreate and
     * onResume each send one request.
     */
    private void loadData() {
        mvpPresenter.quaryFriendApply();
    }

    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    private void initListener() {
        mScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewFriendActivity.this, QrCodeActivity.class);
                // Both extras are set to 1; what they select is decided by QrCodeActivity.
                intent.putExtra("qrcode_type", 1);
                intent.putExtra("intentType",1);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                View v = adapter.getViewByPosition(mNewFriendListView, position, R.id.check_data);

                View.OnClickListener openPage = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows with status 1 open nothing. Statuses 0 and 4 pass from=1, other
                        // statuses reach the page with no from extra, and the status itself is
                        // always passed along.
                        if (dataBeanList.get(position).getStatus() != 1) {
                            Intent intent = new Intent(mActivity, FriendHomePagerActivity.class);
                            intent.putExtra("userId", dataBeanList.get(position).getApplyUserId());
                            if (dataBeanList.get(position).getStatus() == 0 || dataBeanList.get(position).getStatus() == 4) {
                                intent.putExtra("from", 1);
                            } else if (dataBeanList.get(position).getStatus() == 1) {
                                intent.putExtra("from", 2);
                            }
                            intent.putExtra("status", dataBeanList.get(position).getStatus());
                            intent.putExtra("newFriend", true);
                            startActivity(intent);
                        }
                    }
                };
                // Runs the row's rule directly, so tapping a child view leads to the same page as
                // tapping the row.
                openPage.onClick(view);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same rule as the child click: status 4 opens the page with from=1 and status=4,
                // while status 1 does nothing.
                if (dataBeanList.get(position).getStatus() != 1) {
                    Intent intent = new Intent(mActivity, FriendHomePagerActivity.class);
                    intent.putExtra("userId", dataBeanList.get(position).getApplyUserId());
                    if (dataBeanList.get(position).getStatus() == 0 || dataBeanList.get(position).getStatus() == 4) {
                        intent.putExtra("from", 1);
                    } else if (dataBeanList.get(position).getStatus() == 1) {
                        intent.putExtra("from", 2);
                    }
                    intent.putExtra("status", dataBeanList.get(position).getStatus());
                    intent.putExtra("newFriend", true);
                    startActivity(intent);
                }
            }
        });

        // Opens the searched user's page with from=0 and an addWay derived from the current search
        // text.
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手机号,查询指定的用户,跳转主页
                int addWay;
                // A three-digit prefix from the listed ranges, such as 130 to 139 or 145, followed
                // by exactly eight digits, eleven digits in all.
                String pattern = "^((13[0-9])|(14[5,7])|(15[0-3,5-8])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$";
                // addWay is 1 when the trimmed text matches the pattern and 2 otherwise; for
                // example, "13812345678" gives 1 and "abc" gives 2.
                if (mSearch.getEditableText().toString().trim().matches(pattern)) {
                    addWay = 1;
                } else {
                    addWay = 2;
                }
                Intent intent = new Intent(mActivity, FriendHomePagerActivity.class);
                intent.putExtra("userId", searchUserEntity.getData().getId());
                intent.putExtra("from", 0);
                intent.putExtra("addWay", addWay);
                startActivity(intent);

            }
        });

        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String msg = mSearch.getEditableText().toString().trim();
                    // The length alone picks the argument: any 11-character text goes first with
                    // null second, so "13812345678" goes first, while "abc" goes second with null
                    // first.
                    if (msg.length() == 11) {
                        mvpPresenter.searchUser(msg, null);
                    } else {
                        mvpPresenter.searchUser(null, msg);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }


    private void initRefresh() {
        refreshLayout.setRefreshHeader(new CustomRefreshHeaderSD(this));
        refreshLayout.setRefreshFooter(new CustomRefreshFooterSD(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh header after a fixed 2000 ms delay, independent of when the
                // new data arrives.
                refreshLayout.finishRefresh(2000);
                loadData();
            }
        });
    }


    @Override
    protected NewFriendPresenter createPresenter() {
        return new NewFriendPresenter(this);
    }

    /**
     * These accept callbacks, searchUsrFail and quaryFriendApplyFail have empty bodies, so their
     * calls leave the screen unchanged.
     */
    @Override
    public void acceptFriendApplySuccess(BaseEntity responseEntity) {

    }

    @Override
    public void acceptFriendApplyFail(String responseEntity) {

    }

    @Override
    public void searchUserSuccess(SearchUserEntity searchUserEntity) {
        // A result is shown only when it has both data and an id; showing it hides the refresh
        // layout that holds the application list.
        if (searchUserEntity.getData() != null && searchUserEntity.getData().getId() != null) {
            rel.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            MyApplication.imageUtils.loadCircle(searchUserEntity.getData().getHeadPortrait(), mQueryUserImg);
            mQueryUser.setText(searchUserEntity.getData().getName());
            // Stored only in this branch, so the row's click reads the same entity whose avatar
            // and name are displayed.
            this.searchUserEntity = searchUserEntity;
        } else {
            // A response with no data or no id shows a short snackbar on the root view instead.
            SnackbarUtil.showSnackShort(mRootView, "没有该用户");
        }
    }

    @Override
    public void searchUsrFail(String responseEntity) {

    }

    @Override
    public void quaryFriendApplySuccess(QuaryFriendApplyEntity responseEntity) {
        // The rows change only when CheckUtil accepts the code and the data is non-empty; an empty
        // answer leaves the previous rows on screen.
        if (CheckUtil.responseIsTrue(responseEntity.getCode())) {
            if (responseEntity.getData() != null && responseEntity.getData().size() > 0) {
                // Clearing and adding into the same list object keeps the adapter and the
                // position-based click handlers reading one list.
                dataBeanList.clear();
                dataBeanList.addAll(responseEntity.getData());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void quaryFriendApplyFail(String responseEntity) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the list again whenever the activity returns to the foreground, for example
        // after a page opened from here finishes.
        loadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
