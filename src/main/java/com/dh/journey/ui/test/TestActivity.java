/*
 * Screen that shows the user's point records. On creation it inflates its layout, sets the title
 * and a vertical layout manager, then asks the presenter to query all records. The presenter
 * answers through the two TestView callbacks: on success a fresh adapter is built from the
 * returned list and attached; on failure the message is shown as a toast. The back button closes
 * the screen.
 */
package com.dh.journey.ui.test;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;

public class TestActivity extends BaseMvpActivity<TestPresenter> implements TestView {


    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.text_title)
    TextView    text_title;
    /**
     * Replaced by a new instance on each successful query instead of being updated in place.
     */
    IntegralRecordAllAdapter adapter;

    /**
     * Wired to btn_back by TestActivity_ViewBinding through a debouncing listener.
     */
    @OnClick(R.id.btn_back)
    void clickBack(){

        finish();
    }

    @Override
    protected TestPresenter createPresenter() {
        return new TestPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);
        // View setup runs before the query, because initView needs the views from the layout set
        // just above and the list should have its layout manager before any adapter is attached.
        initView();
        initData();
    }



    private void initData() {
        // The request runs asynchronously, and the outcome arrives through
        // queryIntegralRecordAllSuccess or queryIntegralRecordAllFail.
        mvpPresenter.queryIntegralRecordAll();


    }

    private void initView() {
        text_title.setText("积分账单");
        // Vertical and not reversed, so the first record in the list is drawn at the top.
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


    }

    @Override
    public void queryIntegralRecordAllSuccess(IntegralRecordAllBean recordAllBean) {
        // The returned list is passed as is; a new adapter and a new setAdapter call happen on
        // every success.
        adapter = new IntegralRecordAllAdapter(R.layout.item_test_integral, recordAllBean.getData());
        list.setAdapter(adapter);

    }

    @Override
    public void queryIntegralRecordAllFail(String msg) {
        // Logs and shows msg to the user; the list keeps whatever adapter it had.
        Log.d("zzz", "失败");
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }


}
