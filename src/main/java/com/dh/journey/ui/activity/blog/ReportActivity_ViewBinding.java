/*
 * Binds the report screen's thirteen views to fields of the given activity and wires the back
 * button to its clickBack method. The constructor looks up each required view, and unbind reverses
 * that, detaching the one listener and clearing the fields, and may be called only once.
 */
package com.dh.journey.ui.activity.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so unbind can detach its click listener; the back button is never given
   * to the activity as a field.
   */
  private View view2131296445;

  @UiThread
  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.report_headText = Utils.findRequiredViewAsType(source, R.id.report_headText, "field 'report_headText'", TextView.class);
    target.center_img = Utils.findRequiredViewAsType(source, R.id.center_img, "field 'center_img'", ImageView.class);
    target.center_text = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'center_text'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.textlenth = Utils.findRequiredViewAsType(source, R.id.textlenth, "field 'textlenth'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", AppCompatButton.class);
    target.selectOkBt = Utils.findRequiredViewAsType(source, R.id.title_select_true_bt, "field 'selectOkBt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view2131296445 = view;
    // Debounced, so a fast double tap on back calls clickBack, and thus finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lin = null;
    target.rel = null;
    target.text_title = null;
    target.report_headText = null;
    target.center_img = null;
    target.center_text = null;
    target.recycler = null;
    target.edit = null;
    target.textlenth = null;
    target.text2 = null;
    target.text3 = null;
    target.commit = null;
    target.selectOkBt = null;

    // The listener is removed before the field is cleared, so the button no longer keeps an
    // anonymous listener that captures the activity.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
