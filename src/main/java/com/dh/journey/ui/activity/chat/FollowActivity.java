/*
 * Shows the follow and fans lists as two pager pages under a tab strip, opening on the page index
 * passed in the currentPage extra. onCreate reads the intent before initView so the index is
 * already set when setCurrentItem runs.
 */
package com.dh.journey.ui.activity.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.ui.adapter.viewpage.UltiplexViewPagerAdapter;
import com.dh.journey.ui.fragment.blog.FansFragment;
import com.dh.journey.ui.fragment.blog.FollowFragment;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseActivity {
    /**
     * Index of the page to open first; it defaults to 0, the follow page, when the extra is
     * absent.
     */
    int currentPage;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    List<BaseFragment> mFollowFragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    UltiplexViewPagerAdapter mFollowAdapter;

    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        initIntent();
        initView();
    }

    private void initIntent() {
        currentPage = getIntent().getIntExtra("currentPage",0);
    }

    private void initView() {
        // Fragments and titles are added in the same order, so index 0 pairs FollowFragment with
        // its title and index 1 pairs FansFragment with its title.
        mFollowFragments.add(new FollowFragment());
        mFollowFragments.add(new FansFragment());
        titles.add("关注");
        titles.add("粉丝");
        mFollowAdapter = new UltiplexViewPagerAdapter<>(mFollowFragments,titles,getSupportFragmentManager());
        mViewPager.setAdapter(mFollowAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after tab setup with smooth scrolling off, so the pager jumps straight to the page
        // and the tabs follow it; currentPage 1, for example, opens the fans list.
        mViewPager.setCurrentItem(currentPage,false);
    }
}
