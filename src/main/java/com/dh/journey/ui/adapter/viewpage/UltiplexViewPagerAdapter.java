/*
 * Pages any list of BaseFragment subclasses in a ViewPager, with titles given as plain strings at
 * matching indexes. A null list passed to the constructor becomes an empty one. getItem returns
 * the element type T, so callers get the concrete fragment type back without casting.
 */
package com.dh.journey.ui.adapter.viewpage;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dh.journey.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 泛型FragmentStatePagerAdapter
 */
public class UltiplexViewPagerAdapter<T extends BaseFragment> extends FragmentStatePagerAdapter {

    List<T> mFragments;
    List<String> mTitles;

    public UltiplexViewPagerAdapter(List<T> fragments,List<String> titles,FragmentManager fm) {
        super(fm);
        this.mFragments = fragments == null?new ArrayList<>():fragments;
        this.mTitles = titles == null?new ArrayList<>():titles;
    }

    @Override
    public T getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must be at least as long as the fragments list, or this lookup throws.
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged recreates all pages.
        return POSITION_NONE;
    }
}
