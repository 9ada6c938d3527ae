/*
 * Connects PersonalHomePagerActivity's annotated view fields and back-button click to the views of
 * a layout, and undoes that on unbind. The constructor looks each view up by id and assigns it
 * straight into the target's package-visible fields, which is why those fields cannot be private.
 * unbind clears the same fields and the click listener so the views can be released, and it may
 * run only once.
 */
package com.dh.journey.ui.activity.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class PersonalHomePagerActivity_ViewBinding<T extends PersonalHomePagerActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View view2131296445;

  @UiThread
  public PersonalHomePagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type.
    target.rootRel = Utils.findRequiredViewAsType(source, R.id.root_rel, "field 'rootRel'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mIvDrop = Utils.findRequiredViewAsType(source, R.id.iv_drop, "field 'mIvDrop'", ImageView.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.headimage, "field 'mHeadImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", ImageView.class);
    target.mFans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'mFans'", TextView.class);
    target.mFansKey = Utils.findRequiredViewAsType(source, R.id.fans_key, "field 'mFansKey'", TextView.class);
    target.mFollowKey = Utils.findRequiredViewAsType(source, R.id.follow_key, "field 'mFollowKey'", TextView.class);
    target.mFollows = Utils.findRequiredViewAsType(source, R.id.follow, "field 'mFollows'", TextView.class);
    target.mTrends = Utils.findRequiredViewAsType(source, R.id.trends, "field 'mTrends'", TextView.class);
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackground'", ImageView.class);
    view2131296445 = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    // The debouncing listener drops rapid repeated taps, then calls clickBack.
    view2131296445.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootRel = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mIvDrop = null;
    target.mHeadImage = null;
    target.name = null;
    target.mSex = null;
    target.mFans = null;
    target.mFansKey = null;
    target.mFollowKey = null;
    target.mFollows = null;
    target.mTrends = null;
    target.mIvBackground = null;

    // The listener is removed so the back view no longer holds the target.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
