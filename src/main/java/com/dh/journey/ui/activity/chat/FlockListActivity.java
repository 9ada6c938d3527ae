/*
 * Shows two group lists as swipeable pages under a tab strip, and draws each tab with a custom
 * view whose text is restyled as the selection changes. initView builds the pager adapter from
 * tabTitles and links the TabLayout to it. It then swaps in the custom tab views, styles the tab
 * selected at startup and listens for later selection changes. The create button reads the pager's
 * current page to tell AddMemberActivity which kind of group to create.
 */
package com.dh.journey.ui.activity.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.ui.fragment.chat.FixedFlockFragment;
import com.dh.journey.ui.fragment.chat.ShortTimeFlockFragment;

import java.util.ArrayList;
import java.util.List;

public class FlockListActivity extends BaseActivity {
    @BindView(R.id.head_tab)
    TabLayout head_tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.create_group)
    ImageView create_group;

    /**
     * Page titles; their size is the adapter's page count, so each entry needs a matching branch
     * in getItem.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<BaseFragment> baseFragments = new ArrayList<>();

    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flocklist);
        initView();
    }

    private void initView() {
        tabTitles.add("固定群");
        tabTitles.add("临时群");
        // FragmentPagerAdapter calls getItem only when the fragment manager does not already hold
        // a page's fragment, so the fragments are not rebuilt on each swipe.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                // With two titles only positions 0 and 1 are asked for; position 0 maps to
                // FixedFlockFragment and 1 to ShortTimeFlockFragment, in the same order as the
                // titles.
                if (position == 0) {
                    return new FixedFlockFragment();
                } else if (position == 1) {
                    return new ShortTimeFlockFragment();
                }
                return null;
            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
        // must be set after this call or they would be thrown away.
        head_tab.setupWithViewPager(viewPager);
        for (int i = 0; i < head_tab.getTabCount(); i++) {
            TabLayout.Tab tab = head_tab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        // The listener only reacts to later changes, so the tab selected at startup is styled here
        // by hand. Unselected tabs keep the layout's default text style until they are first
        // deselected.
        updateTabTextView(head_tab.getTabAt(head_tab.getSelectedTabPosition()), true);

        head_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlockListActivity.this, AddMemberActivity.class);
                intent.putExtra("type", 0);
                // createType is 0 on the first page and 1 on any other page; this screen always
                // sends type 0.
                if (viewPager.getCurrentItem() == 0) {
                    intent.putExtra("createType", 0);
                } else {
                    intent.putExtra("createType", 1);
                }
                startActivity(intent);
            }
        });
    }


    /**
     * Both branches reset the text from tab.getText(), which setupWithViewPager filled from
     * getPageTitle. A selected tab then gets size sp2px(5) and the first colour, any other tab
     * sp2px(4) and the second colour. The tab's custom view must contain tab_item_textview.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        if (isSelected) {
            TextView tabItem = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            tabItem.setText(tab.getText());
            tabItem.setTextSize(MyApplication.sp2px(5));
            tabItem.setTextColor(Color.parseColor("#333232"));
        } else {
            TextView tabItem = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            tabItem.setText(tab.getText());
            tabItem.setTextSize(MyApplication.sp2px(4));
            tabItem.setTextColor(Color.parseColor("#aaaaaa"));
        }
    }


    // 自定义 Tab 布局样式
    private View getTabView(int position) {
        // Inflated with a null parent because setCustomView attaches the view to the tab. The
        // label text is filled in from tabTitles so it shows before any selection styling is
        // applied.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_tab_item, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_item_textview);
        tv.setText(tabTitles.get(position));
        return v;
    }


}
