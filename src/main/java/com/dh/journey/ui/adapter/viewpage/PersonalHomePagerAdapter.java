/*
 * Supplies the personal home page fragments to a ViewPager by position. It holds the caller's list
 * by reference and reports its size as the page count.
 */
package com.dh.journey.ui.adapter.viewpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dh.journey.ui.fragment.blog.DhPersonalHomePagerFragment;

import java.util.List;

/**
 * 个人主页的 PagerAdapter, 每页一个 DhPersonalHomePagerFragment
 */
public class PersonalHomePagerAdapter extends FragmentPagerAdapter {

    private List<DhPersonalHomePagerFragment> mFragments;

    public PersonalHomePagerAdapter(List<DhPersonalHomePagerFragment> fragments, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only when no fragment for that position is already
        // attached, so the instance in the list is reused rather than rebuilt.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
