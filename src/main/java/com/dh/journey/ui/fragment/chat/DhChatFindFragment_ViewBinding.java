/*
 * Connects DhChatFindFragment to its layout. The constructor fills the fragment's three view
 * fields and attaches debouncing click listeners that call toJournal, toGeRen and toScan. Each
 * clickable row is kept in its own field so that unbind can detach its listener. unbind then nulls
 * the fragment's fields and its own reference, and a second call throws.
 */
package com.dh.journey.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class DhChatFindFragment_ViewBinding<T extends DhChatFindFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Holds the journal row only so unbind can remove its listener; the two fields below serve the
   * geren_rizhi_rel and rl_toscan rows in the same way.
   */
  private View view2131296395;

  private View view2131296680;

  private View view2131297261;

  @UiThread
  public DhChatFindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view is of another type, so a layout
    // without these views fails when the binding is created.
    target.mDrawToggle = Utils.findRequiredViewAsType(source, R.id.draw_toggle, "field 'mDrawToggle'", ImageView.class);
    target.mDrawTransfer = Utils.findRequiredViewAsType(source, R.id.draw_transfer, "field 'mDrawTransfer'", ImageView.class);
    target.toGuanbo = Utils.findRequiredViewAsType(source, R.id.lin_toguanbo_fromliaotian, "field 'toGuanbo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.arl_journal, "method 'toJournal'");
    view2131296395 = view;
    // The debouncing listener suppresses a second tap that arrives before the first has been
    // handled, which keeps a double tap from starting two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toJournal(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.geren_rizhi_rel, "method 'toGeRen'");
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGeRen(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_toscan, "method 'toScan'");
    view2131297261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDrawToggle = null;
    target.mDrawTransfer = null;
    target.toGuanbo = null;

    // Removing the listeners breaks the link from the views back to the fragment through the
    // anonymous listeners.
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131297261.setOnClickListener(null);
    view2131297261 = null;

    this.target = null;
  }
}
