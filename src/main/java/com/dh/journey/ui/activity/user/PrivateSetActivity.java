/*
 * Shows two PrivateSetFragment pages, created with arguments 0 and 1, in a swipeable ViewPager
 * with a TabLayout above it. The fragments and their tab titles are built in initView and handed
 * together to UltiplexViewPagerAdapter. The back button finishes the activity.
 */
package com.dh.journey.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.ui.adapter.viewpage.UltiplexViewPagerAdapter;
import com.dh.journey.ui.fragment.PrivateSetFragment;

import java.util.ArrayList;
import java.util.List;

public class PrivateSetActivity extends BaseActivity {

	@BindView(R.id.tablayout)
	TabLayout mTabLayout;
	@BindView(R.id.viewpager)
	ViewPager mViewPager;
	UltiplexViewPagerAdapter mPrivateViewPagerAdapter;
	List<PrivateSetFragment> mPrivateSetFragments = new ArrayList<>();
	List<String> titles = new ArrayList<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_set);
		initView();
	}

	private void initView() {
		// Fragments and titles are added in matching order, so list index i of each belongs to the
		// same page.
		mPrivateSetFragments.add(PrivateSetFragment.newInstance(0));
		mPrivateSetFragments.add(PrivateSetFragment.newInstance(1));
		titles.add("观博");
		titles.add("路书");
		// The activity's support FragmentManager is used, so the pages are child fragments of this
		// activity rather than of another fragment.
		mPrivateViewPagerAdapter = new UltiplexViewPagerAdapter(mPrivateSetFragments, titles, this.getSupportFragmentManager());
		mViewPager.setAdapter(mPrivateViewPagerAdapter);
		// setupWithViewPager builds one tab per adapter page, labelled from the adapter's page
		// titles, and keeps tab selection and swiping in sync.
		mTabLayout.setupWithViewPager(mViewPager);
	}


	@OnClick(R.id.btn_back)
	void clickBack() {
		finish();
	}
}
