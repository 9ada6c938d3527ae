/*
 * Shows two tabs in a swipeable pager, each holding a ShieldSetFragment built with index 0 or 1.
 * initView fills the fragment list and the title list in the same order and hands both to the
 * adapter. It then links the tab strip to the pager so the tabs follow the adapter's pages.
 */
package com.dh.journey.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.ui.adapter.viewpage.UltiplexViewPagerAdapter;
import com.dh.journey.ui.fragment.user.ShieldSetFragment;

import java.util.ArrayList;
import java.util.List;

public class ShieldSetActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    UltiplexViewPagerAdapter mShieldSetViewPagerAdapter;
    /**
     * The fragment at index i pairs with the title at the same index in titles, so both lists must
     * stay the same length and order.
     */
    List<ShieldSetFragment> mShieldSetFragment = new ArrayList<>();

    List<String> titles = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_set);
        initView();
    }

    private void initView(){
        mShieldSetFragment.add(ShieldSetFragment.newInstance(0));
        mShieldSetFragment.add(ShieldSetFragment.newInstance(1));
        titles.add("公共");
        titles.add("私有");
        mShieldSetViewPagerAdapter = new UltiplexViewPagerAdapter(mShieldSetFragment, titles, getSupportFragmentManager());
        mViewPager.setAdapter(mShieldSetViewPagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter just set.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
