/*
 * Shows two tabs, each backed by a BlackListFregment created with a "position" argument of 0 or 1,
 * in a ViewPager linked to a TabLayout. Once the TabLayout has built its tabs from the adapter's
 * page titles, each tab gets a custom text view. A selection listener then restyles that text:
 * larger and dark when selected, smaller and grey when not. The back button finishes the activity.
 */
package com.dh.journey.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.ui.fragment.BlackListFregment;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity {

    @BindView(R.id.head_tab)
    TabLayout head_tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The order of the titles sets the page count and pairs each page with its fragment argument:
     * index 0 is the first title, index 1 the second.
     */
    private List<String> tabTitles = new ArrayList<>();

    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        initView();
    }

    private void initView() {
        // The titles must be filled before the adapter is set, because getCount and getPageTitle
        // read this list.
        this.tabTitles.add("观博");
        this.tabTitles.add("路书");
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                // A new fragment is made per requested page, and its "position" argument tells it
                // which list to show. With two titles, only positions 0 and 1 are requested.
                BlackListFregment fregment = new BlackListFregment();
                Bundle bundle = new Bundle();
                if (position == 0) {
                    bundle.putInt("position", 0);
                    fregment.setArguments(bundle);
                    return fregment;
                } else if (position == 1) {
                    bundle.putInt("position", 1);
                    fregment.setArguments(bundle);
                    return fregment;
                }
                return null;
            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views are attached
        // afterwards. Attaching them before this call would lose them.
        head_tab.setupWithViewPager(viewPager);
        for (int i = 0; i < head_tab.getTabCount(); i++) {
            TabLayout.Tab tab = head_tab.getTabAt(i);
            if (tab != null)
                tab.setCustomView(getTabView(i));
        }
        // The listener added below does not fire for the tab that is already selected, so that tab
        // is styled once here.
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
    }

    /**
     * Precondition: the tab carries the custom view from getTabView, since getCustomView is
     * dereferenced directly. The text is refreshed from the tab's own text, which is the page
     * title.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        if (isSelected) {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setText(tab.getText());
            textView.setTextSize(MyApplication.sp2px(5.0F));
            textView.setTextColor(Color.parseColor("#333232"));
        } else {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setText(tab.getText());
            textView.setTextSize(MyApplication.sp2px(4.0F));
            textView.setTextColor(Color.parseColor("#aaaaaa"));
        }
    }

    /**
     * Inflated with no parent. The title is set here so the text shows before the first styling
     * pass.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_item, null);
        TextView txt_title = (TextView) view.findViewById(R.id.tab_item_textview);
        txt_title.setText(tabTitles.get(position));
        return view;
    }

}
