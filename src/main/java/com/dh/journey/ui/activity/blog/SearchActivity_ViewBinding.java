/*
 * ButterKnife binding for SearchActivity: the constructor looks up the tab layout, search field,
 * clear icon and pager by id, and wires the back button through a debouncing listener to
 * clickBack. Each lookup throws if the view is missing or has the wrong type. unbind reverses this
 * by nulling the activity's fields, detaching the click listener and dropping the target, so it
 * can run only once.
 */
package com.dh.journey.ui.activity.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it added to the back button.
   */
  private View view2131296445;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_new_et, "field 'searchEt'", EditText.class);
    target.searchClear = Utils.findRequiredViewAsType(source, R.id.search_new_clear, "field 'searchClear'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view2131296445 = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    // DebouncingOnClickListener ignores clicks that arrive before the current click has been
    // dispatched, so a double tap calls clickBack only once.
    view2131296445.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.searchEt = null;
    target.searchClear = null;
    target.mViewPager = null;

    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
