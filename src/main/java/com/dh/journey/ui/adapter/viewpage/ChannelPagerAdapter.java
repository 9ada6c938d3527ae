/*
 * Pages a list of fragments in a ViewPager and titles each page from the channel at the same
 * index. A null list passed to the constructor is replaced with an empty one. A list that is
 * passed in is kept by reference, not copied. The page count comes from the fragment list alone.
 */
package com.dh.journey.ui.adapter.viewpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dh.journey.model.entity.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道简单的PagerAdapter,每个页面是一个Fragment
 */

public class ChannelPagerAdapter extends FragmentStatePagerAdapter{

    private List<Fragment> mFragments;

    private List<Channel> mChannels;

    public ChannelPagerAdapter(List<Fragment> fragments,List<Channel> channels, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments == null?new ArrayList<Fragment>():fragments;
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
        // The channel list must be at least as long as the fragment list, or asking for a title
        // throws IndexOutOfBoundsException.
        return mChannels.get(position).title;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as gone on notifyDataSetChanged, so ViewPager destroys
        // and rebuilds all pages from the current lists.
        return POSITION_NONE;
    }
}
