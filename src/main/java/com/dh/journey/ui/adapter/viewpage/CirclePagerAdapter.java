/*
 * Pages a list of CircleFragment instances in a ViewPager and takes each page title from the
 * channel at the same index. A null list passed to the constructor becomes an empty one, and a
 * list that is passed in is kept by reference. The page count is the size of the fragment list.
 */
package com.dh.journey.ui.adapter.viewpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dh.journey.model.entity.Channel;
import com.dh.journey.ui.fragment.CircleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道简单的PagerAdapter,每个页面是一个CircleFragment
 */

public class CirclePagerAdapter extends FragmentStatePagerAdapter{

    private List<CircleFragment> mFragments;

    private List<Channel> mChannels;

    public CirclePagerAdapter(List<CircleFragment> fragments, List<Channel> channels, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments == null?new ArrayList<CircleFragment>():fragments;
        this.mChannels = channels == null ?new ArrayList<Channel>():channels;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by the same index as the fragments, so the two lists must stay in
        // the same order and the channel list must be at least as long.
        return mChannels.get(position).title;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page rather than keep
        // the existing fragments.
        return POSITION_NONE;
    }
}
