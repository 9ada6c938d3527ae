/*
 * Serves a fixed list of tab fragments to a ViewPager by index. The page count equals the list
 * size.
 */
package com.dh.journey.ui.adapter.viewpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dh.journey.base.BaseFragment;

import java.util.List;

/**
 * 主界面各个 tab 的 PagerAdapter, 每页一个常驻的 Fragment
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragments;

    public MainTabAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance from the list each time. FragmentPagerAdapter calls this only
        // when no fragment already exists for that position.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
