/*
 * Shows two MessageCommentFragment pages in a ViewPager, with a TabLayout linked to it, and a back
 * button that finishes the activity. The fragments and the tab titles sit in two parallel lists
 * that the adapter reads together.
 */
package com.dh.journey.ui.activity.blog;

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
import com.dh.journey.ui.fragment.blog.MessageCommentFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    List<BaseFragment> mFollowFragments = new ArrayList<>();
    UltiplexViewPagerAdapter mFollowAdapter;
    List<String> titles = new ArrayList<>();

    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_message);
        initView();
    }

    private void initView(){
        // Order matters: entry i in this list pairs with title i below. So the page built with 1
        // is the first tab and the page built with 0 is the second.
        mFollowFragments.add(MessageCommentFragment.newInstance(1));
        mFollowFragments.add(MessageCommentFragment.newInstance(0));

        titles.add("我的评论");// 我评论的
        titles.add("评论我的");// 评论我的

        mFollowAdapter = new UltiplexViewPagerAdapter(mFollowFragments, titles, getSupportFragmentManager());
        mViewPager.setAdapter(mFollowAdapter);
        // Must come after setAdapter, because the tabs are created from the pages the adapter
        // reports.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
