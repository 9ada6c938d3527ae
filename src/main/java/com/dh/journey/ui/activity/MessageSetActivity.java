/*
 * Shows two MessageSetFragment pages, created with arguments 0 and 1, in a ViewPager.
 * UltiplexViewPagerAdapter pairs the fragments with the two titles, and the TabLayout is linked to
 * the pager. The back button finishes the activity.
 */
package com.dh.journey.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.ui.adapter.viewpage.UltiplexViewPagerAdapter;
import com.dh.journey.ui.fragment.MessageSetFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageSetActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    List<MessageSetFragment> mMessageSetFragments = new ArrayList<>();
    UltiplexViewPagerAdapter mMessageSetAdapter;
    List<String> titles = new ArrayList<>();
    int type = 0;

    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_set);
        initView();
    }

    private void initView() {
        // Fragment and title lists line up by index: argument 0 goes with the first title, 1 with
        // the second.
        mMessageSetFragments.add(MessageSetFragment.newInstance(0));
        mMessageSetFragments.add(MessageSetFragment.newInstance(1));

        titles.add("观博");
        titles.add("路书");
        // Both lists are filled before the adapter is built, so the adapter sees both pages.
        mMessageSetAdapter = new UltiplexViewPagerAdapter<>(mMessageSetFragments, titles, getSupportFragmentManager());
        mViewPager.setAdapter(mMessageSetAdapter);
        // This runs after setAdapter, so the tabs are built from the adapter's titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
