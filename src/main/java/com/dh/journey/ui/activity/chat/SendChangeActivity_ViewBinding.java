/*
 * Binds the SendChangeActivity views found in a source view tree onto the activity's fields and
 * sends back-button clicks to the activity's click method. The constructor looks up each view by
 * resource id with Utils.findRequiredViewAsType, which fails if a view is absent or has another
 * type. It keeps the back button view so its listener can be removed later. unbind may run only
 * once after construction: it nulls every bound field, detaches the listener and clears target,
 * and a second call throws IllegalStateException.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrovio.audio.widget.AudioRecorderButton;
import com.dh.journey.R;

public class SendChangeActivity_ViewBinding<T extends SendChangeActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Back button view, kept only so unbind can clear its click listener.
   */
  private View view2131296445;

  @UiThread
  public SendChangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description naming the target field, which goes into the error when the
    // id is missing or the view's class does not match.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_commit = Utils.findRequiredViewAsType(source, R.id.text_commit, "field 'text_commit'", TextView.class);
    // Field name and id differ here: root is bound to the view with id lin.
    target.root = Utils.findRequiredViewAsType(source, R.id.lin, "field 'root'", LinearLayout.class);
    target.video_con = Utils.findRequiredViewAsType(source, R.id.video_con, "field 'video_con'", ConstraintLayout.class);
    target.video_img = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'video_img'", ImageView.class);
    target.video_delete = Utils.findRequiredViewAsType(source, R.id.video_delete, "field 'video_delete'", ImageView.class);
    target.text_rel = Utils.findRequiredViewAsType(source, R.id.text_rel, "field 'text_rel'", RelativeLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
    target.voice_rel = Utils.findRequiredViewAsType(source, R.id.voice_rel, "field 'voice_rel'", RelativeLayout.class);
    target.voice_sp = Utils.findRequiredViewAsType(source, R.id.voice_sp, "field 'voice_sp'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.progress_text = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progress_text'", TextView.class);
    target.audio_button = Utils.findRequiredViewAsType(source, R.id.audio_button, "field 'audio_button'", AudioRecorderButton.class);
    target.audio_text = Utils.findRequiredViewAsType(source, R.id.audio_text, "field 'audio_text'", TextView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", TextView.class);
    target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", ImageView.class);
    // Field name and id differ here too: sendTime is bound to the view with id time.
    target.sendTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'sendTime'", RelativeLayout.class);
    target.images_rel = Utils.findRequiredViewAsType(source, R.id.images_rel, "field 'images_rel'", RelativeLayout.class);
    target.images_gridView = Utils.findRequiredViewAsType(source, R.id.images_gridView, "field 'images_gridView'", GridView.class);
    // An untyped lookup is enough here, since only setOnClickListener is needed on this view.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'click'");
    view2131296445 = view;
    // DebouncingOnClickListener passes a click on to doClick but ignores further clicks that
    // arrive in quick succession, so a double tap does not run click() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind fail with a clear message instead of working on a released
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views, so those references no
    // longer keep the view tree alive after unbind.
    target.text_title = null;
    target.text_commit = null;
    target.root = null;
    target.video_con = null;
    target.video_img = null;
    target.video_delete = null;
    target.text_rel = null;
    target.edit = null;
    target.right_img = null;
    target.voice_rel = null;
    target.voice_sp = null;
    target.progress = null;
    target.progress_text = null;
    target.audio_button = null;
    target.audio_text = null;
    target.hour = null;
    target.day = null;
    target.minute = null;
    target.video_play = null;
    target.sendTime = null;
    target.images_rel = null;
    target.images_gridView = null;

    // The listener is removed before the reference is dropped, so the button can no longer call
    // into the released target.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    // target is cleared last, and its null value marks this binding as released.
    this.target = null;
  }
}
