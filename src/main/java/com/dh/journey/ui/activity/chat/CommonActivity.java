/*
 * Lists the groups shared with the user whose uid arrives in the intent, reloading them through
 * CommonPresenter on every resume and filtering them by name as the search box changes. list holds
 * every fetched group as a ListGroup in server order, and listdata is the visible subset that
 * FlockListAdapter displays. A tap maps a visible row back to the server data to open
 * GroupchatActivity.
 */
package com.dh.journey.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.greendao.ListGroup;
import com.dh.journey.presenter.chat.CommonPresenter;
import com.dh.journey.ui.adapter.chat.FlockListAdapter;
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.chat.CommonView;
import com.dh.journey.widget.chat.AddMemberEdit;

import java.util.ArrayList;
import java.util.List;

public class CommonActivity extends BaseMvpActivity<CommonPresenter> implements CommonView {
    @BindView(R.id.member_edit)
    AddMemberEdit addMemberEdit;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.text_title)
    TextView text_title;
    private String uid;
    private String searchText;

    FlockListAdapter adapter;
    /**
     * All groups from the last response, in the same order as model.getData().
     */
    private List<ListGroup> list = new ArrayList<>();
    /**
     * Rows the adapter shows, made of the same instances as list but filtered.
     */
    private List<ListGroup> listdata = new ArrayList<>();

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity);
        uid = getIntent().getStringExtra("uid");
        addMemberEdit.setHintText("搜索共同群");
    }

    private void setListener(final GroupListEntity model) {
        addMemberEdit.setListener(new AddMemberEdit.Listener() {
            @Override
            public void addTextChangeListener(String selectedBox) {
                searchText = selectedBox;
                filterContactsData(selectedBox);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // list 与 model.getData() 顺序一致，按过滤后条目找回原始位置
                int index = list.indexOf(listdata.get(position));
                Intent intent = new Intent(CommonActivity.this, GroupchatActivity.class);
                intent.putExtra("groupid", model.getData().get(index).getId());
                intent.putExtra("type", 0);
                intent.putExtra("user", model.getData().get(index).getCreateUser());
                intent.putExtra("master", model.getData().get(index).getMaster());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the count and rows after returning from a group chat.
        mvpPresenter.getCommonList(uid);
    }

    @Override
    public void getCommonList(GroupListEntity model) {
        if (model != null && model.getData() != null) {
            // The title counts all shared groups, not only those left by the current filter.
            text_title.setText("共同的群（" + model.getData().size() + "）");
            setData(model);
            adapter = new FlockListAdapter(listdata, 0);
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(adapter);
            setListener(model);
            // Reapplies the last search text, so a refresh keeps the user's filter instead of
            // showing every group.
            filterContactsData(searchText);
        } else {
            text_title.setText("共同的群（0）");
        }

    }

    private void filterContactsData(String selectedBox) {
        listdata.clear();
        // Matching is a case-sensitive substring test on the name: "Hi" keeps "Hiking" but drops
        // "hike". Names that StringUtils treats as empty are skipped.
        if (!TextUtils.isEmpty(selectedBox) && !selectedBox.equals("")) {
            for (ListGroup model : list) {
                String name = model.getName();
                if (!StringUtils.isEmpty(name) && name.contains(selectedBox.toString())) {
                    listdata.add(model);
                }
            }
        } else {
            listdata.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public void setData(GroupListEntity model) {
        listdata.clear();
        list.clear();
        for (int i = 0; i < model.getData().size(); i++) {
            GroupListEntity.Bean bean = model.getData().get(i);
            list.add(new ListGroup(bean.getId(), bean.getName(), bean.getLogo(), bean.getSlogan(), bean.getCreateTime(), bean.getNotice(),
                    bean.getName(), false, false, 0, false, "", bean.getCreateTime(), false, bean.getDueDate(), bean.getType(),
                    bean.getId(), bean.getId(), 0, ""));
        }
        // Leaves every group visible, and getCommonList then narrows it again through
        // filterContactsData.
        listdata.addAll(list);
    }

    @Override
    public void onFailed(String code) {
        // Failures are only logged, and the previous title and rows stay on screen.
        Log.d("ddd", "CommonActivity:" + code);
    }
}
