/*
 * Shows one of two block lists in a RecyclerView, picked by the "position" argument: 0 loads
 * through the presenter's blackList call, any other value through showPrivateBlack. Tapping a row
 * stores its index and opens a bottom sheet whose unblock button sends that row's blocked user id
 * to the matching removal call. The presenter answers through the BlackListView callbacks, which
 * replace the shared data list and refresh the adapter, and each successful removal reloads the
 * list from the presenter.
 */
package com.dh.journey.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.BlackListEntity;
import com.dh.journey.presenter.BlackListPresenter;
import com.dh.journey.ui.adapter.BlackListAdapter;
import com.dh.journey.view.BlackListView;

import java.util.ArrayList;
import java.util.List;

public class BlackListFregment extends BaseMvpFragment<BlackListPresenter> implements BlackListView {
    /**
     * Inflated once and handed back on later onCreateView calls, so the same view tree is reused.
     */
    View rootView;
    private BlackListAdapter adapter;
    /**
     * The adapter holds this same list, so the callbacks change its contents in place and then
     * notify the adapter.
     */
    private List<BlackListEntity.DataBean> data = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Selects the list: 0 means the presenter's blackList set, any other value the private block
     * set; initData and the unblock button both branch on it.
     */
    private int position;
    /**
     * Index of the tapped row, read later by the unblock button to find the blocked user id.
     */
    private int dataposition;

    @Override
    protected BlackListPresenter createPresenter() {
        return new BlackListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fregment_blacklist, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires arguments to be set, since getArguments() is used without a null check; a
        // missing "position" key yields 0.
        position = getArguments().getInt("position", 0);
        position = getArguments().getInt("position");
        // The adapter is created in initRecyclerView, so it must run before initlistener attaches
        // the click listener to it.
        initRecyclerView();
        initlistener();
        initData();
    }

    private void initlistener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dataposition = position;
                showBottomSheetDialog();
            }
        });

    }

    private void initRecyclerView() {
        adapter = new BlackListAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        if (position == 0)
            mvpPresenter.blackList();
        else
            mvpPresenter.showPrivateBlack();
    }

    @Override
    public void getDataFail(String msg) {

    }

    @Override
    public void blackListSuccess(BlackListEntity entity) {
        // Clearing first makes each load replace the list rather than append to it.
        data.clear();
        data.addAll(entity.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeFromSuccess(BaseEntity entity) {
        // Reloads the list after a removal so the unblocked user drops out.
        initData();
    }

    @Override
    public void delUserFromBlackList(BaseEntity entity) {
        initData();
    }

    @Override
    public void showPrivateBlackSuccess(BlackListEntity entity) {
        data.clear();
        data.addAll(entity.getData());
        adapter.notifyDataSetChanged();
    }

    private void showBottomSheetDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        // Reuses the profile dialog layout: the follow button becomes the unblock action and the
        // join_black button is hidden.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_personal_homepager, null);
        Button follow = (Button) view.findViewById(R.id.follow);
        Button joinBlack = (Button) view.findViewById(R.id.join_black);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        follow.setText("解除屏蔽");
        follow.setTextColor(getResources().getColor(R.color.color_0076ff));
        cancle.setTextColor(getResources().getColor(R.color.color_0076ff));
        joinBlack.setVisibility(View.GONE);
        dialog.setContentView(view);

        // Makes the sheet's container transparent so the layout's own background shows; a failed
        // cast or null parent is caught and only logged.
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the removal to the call that matches the list loaded in initData, using
                // the user id of the row stored in dataposition.
                if (position == 0)
                    mvpPresenter.removeFromBlackList(data.get(dataposition).getBlockUserId());
                else
                    mvpPresenter.delUserFromBlackList(data.get(dataposition).getBlockUserId());
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

}
