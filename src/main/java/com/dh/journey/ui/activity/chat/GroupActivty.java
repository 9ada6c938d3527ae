/*
 * Shows a "my groups" screen whose two tabs each hold a separate GroupFragment, paged by a
 * ViewPager that is linked to a TabLayout. onCreate sets the content view before initView, because
 * initView uses the bound mViewPager and mTabLayout.
 */
package com.dh.journey.ui.activity.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.ui.adapter.viewpage.UltiplexViewPagerAdapter;
import com.dh.journey.ui.fragment.chat.GroupFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群组页面
 */
public class GroupActivty extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    UltiplexViewPagerAdapter mGroupAdapter;
    List<BaseFragment> mGroupFragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @BindView(R.id.et_search)
    EditText mSearch;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        initView();
    }

    private void initView() {

        // Fragments and titles are parallel lists: index 0 is titled 固定群 and index 1 is 临时群, and
        // both fragments are built the same way with no arguments.
        mGroupFragments.add(new GroupFragment());
        mGroupFragments.add(new GroupFragment());
        titles.add("固定群");
        titles.add("临时群");
        mGroupAdapter = new UltiplexViewPagerAdapter(mGroupFragments, titles, getSupportFragmentManager());
        mViewPager.setAdapter(mGroupAdapter);
        // setupWithViewPager builds its tabs from the pager's adapter, so the adapter has to be
        // set first.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
