/*
 * Builds a search screen with two tabbed result pages: a news fragment and a user fragment in a
 * ViewPager that is linked to a TabLayout. On each edit of the search field, the trimmed text is
 * posted on the RxFlowableBus under two keys, one per result page, and the clear icon is shown or
 * hidden to match. Once the tab bar has been laid out, its tab views are resized by reflection.
 * Back presses go to BackHandlerHelper first.
 */
package com.dh.journey.ui.activity.blog;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.ui.adapter.viewpage.UltiplexViewPagerAdapter;
import com.dh.journey.ui.fragment.blog.SearchBlogUserFragment;
import com.dh.journey.ui.fragment.blog.SearchNewsFragment;
import com.dh.journey.util.BackHandlerHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.search_new_clear)
    ImageView searchClear;
    @BindView(R.id.search_new_et)
    EditText searchEt;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Built once in initView from the two lists below, which are filled in matching order so that
     * entry i of titles belongs to fragment i.
     */
    UltiplexViewPagerAdapter mPrivateViewPagerAdapter;
    List<Fragment> mPrivateSetFragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_serach);
        initView();
    }

    /**
     * Runs from onCreate after setContentView, so the ButterKnife-bound views are expected to be
     * set by the time it reads searchEt.
     */
    private void initView() {
        // Whitespace-only text counts as empty, so the clear icon stays hidden until there is at
        // least one non-space character.
        if (searchEt.getText().toString().trim().equals("")){
            searchClear.setVisibility(View.GONE);
        }else {
            searchClear.setVisibility(View.VISIBLE);
        }
        // The order here sets tab order: index 0 is the news search and index 1 is the user
        // search, matching the two titles added next.
        mPrivateSetFragments.add(new SearchNewsFragment());
        mPrivateSetFragments.add(new SearchBlogUserFragment());
        titles.add("资讯");
        titles.add("用户");
        mPrivateViewPagerAdapter = new UltiplexViewPagerAdapter(mPrivateSetFragments, titles, getSupportFragmentManager());
        mViewPager.setAdapter(mPrivateViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Deferred with post so that it runs after the tabs created by setupWithViewPager exist,
        // letting setIndicator find children in the internal tab strip.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 25, 25);
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to "" fires afterTextChanged below, which hides this icon and
                // posts an empty query on both bus keys.
                searchEt.setText("");
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same trim rule as initView, so the icon state stays consistent with the
                // initial check.
                if (searchEt.getText().toString().trim().equals("")){
                    searchClear.setVisibility(View.GONE);
                }else {
                    searchClear.setVisibility(View.VISIBLE);
                }
                // Runs on every edit, including the clear button, with no delay or de-duplication.
                // The two keys differ in case ("SearchNews" and "searchUser"), so subscribers must
                // use these exact strings.
                RxFlowableBus.getInstance().post("SearchNews",s.toString().trim());
                RxFlowableBus.getInstance().post("searchUser",s.toString().trim());
            }
        });
    }

    /**
     * Reads TabLayout's private field "slidingTabIndicator" (design 28.0.0's name) by reflection,
     * so it depends on that internal field name. Every tab gets an equal share of the strip's width, plus the given side margins.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so the
        // passed tabs must be a plain TabLayout rather than a subclass.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics and truncates. For example, 25
        // dip at density 2.0 becomes 50 px, and at density 1.5 it becomes 37 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);//清除左右padding
            // Width 0 with weight 1 makes LinearLayout split the strip's width evenly among all
            // tabs after margins are taken out.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);//width根据权重分配
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity's default back handling runs only when the helper reports that nothing
        // handled the press.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
