/*
 * Fragment for a group screen that inflates its layout once and binds a search field and a list.
 * It has no presenter and does no setup after the view is created beyond the base class.
 */
package com.dh.journey.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.presenter.chat.GroupPresenter;
import com.dh.journey.view.chat.GroupView;

public class GroupFragment extends BaseMvpFragment<GroupPresenter> implements GroupView {

    View rootView;
    @BindView(R.id.search)
    EditText mSearch;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Factory that attaches an empty arguments bundle to a new instance.
     */
    public static GroupFragment newInstance() {
        GroupFragment fragment = new GroupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in rootView and returned again on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Supplies no presenter object, so this fragment makes no requests through a presenter.
     */
    @Override
    protected GroupPresenter createPresenter() {
        return null;
    }
}
