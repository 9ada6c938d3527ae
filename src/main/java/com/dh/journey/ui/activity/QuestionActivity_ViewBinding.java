/*
 * Generated ButterKnife binding for QuestionActivity. The constructor assigns the title, the
 * submit text, the picture grid and the three topic inputs by id from the inflated view. It also
 * forwards back-button clicks to clickBack. unbind nulls each reference and detaches the listener.
 */
package com.dh.journey.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class QuestionActivity_ViewBinding<T extends QuestionActivity> implements Unbinder {
  protected T target;

  private View btnBack;

  @UiThread
  public QuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", TextView.class);
    target.mTopicPic = Utils.findRequiredViewAsType(source, R.id.topic_pic, "field 'mTopicPic'", GridView.class);
    target.mTopicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'mTopicTitle'", EditText.class);
    target.mTopicType = Utils.findRequiredViewAsType(source, R.id.topic_type, "field 'mTopicType'", EditText.class);
    target.mTopicContent = Utils.findRequiredViewAsType(source, R.id.topic_content, "field 'mTopicContent'", EditText.class);
    btnBack = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    // The debouncing listener drops a click that follows another within the same frame.
    btnBack.setOnClickListener(new DebouncingOnClickListener() {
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
    // Throws when called a second time, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSubmit = null;
    target.mTopicPic = null;
    target.mTopicTitle = null;
    target.mTopicType = null;
    target.mTopicContent = null;

    // Detaches the listener before dropping the button so the button keeps no path to the
    // activity.
    btnBack.setOnClickListener(null);
    btnBack = null;

    this.target = null;
  }
}
