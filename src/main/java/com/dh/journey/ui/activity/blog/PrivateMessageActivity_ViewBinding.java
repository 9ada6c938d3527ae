/*
 * Binds the views of a private-message screen to fields of the given activity and routes taps on
 * eleven views to that activity's handler methods. The constructor looks up each required view in
 * the source hierarchy, assigns it to the target, and attaches a debouncing click listener where a
 * method is bound. Every view given a listener is also kept in a field of this class. unbind later
 * uses those fields to detach the listeners, then clears the activity's fields, and may be called
 * only once.
 */
package com.dh.journey.ui.activity.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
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

import com.belrovio.audio.widget.AudioRecorderButton;
import com.belrovio.widget.InterceptTouchRelativeLayout;
import com.dh.journey.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PrivateMessageActivity_ViewBinding<T extends PrivateMessageActivity> implements Unbinder {
  /**
   * The activity being bound; it is set to null at the end of unbind, and that null marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Each view field below holds one view that received a click listener, so unbind can remove that
   * listener later; the names are kept as they stand.
   */
  private View view2131296445;

  private View view2131297590;

  private View view2131296847;

  private View view2131297008;

  private View view2131297007;

  private View view2131297020;

  private View view2131297026;

  private View view2131297017;

  private View view2131297009;

  private View view2131297025;

  private View view2131297023;

  @UiThread
  public PrivateMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatList'", RecyclerView.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mInput'", EditText.class);
    target.mLayoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'mLayoutEdit'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", InterceptTouchRelativeLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    // The voice view is both a field and a click target, so it is found once with a message naming
    // both uses, then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'changeVoice'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
    view2131297590 = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap calls changeVoice once;
    // the tapped view is passed through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeVoice(p0);
      }
    });
    target.mMore = Utils.findRequiredViewAsType(source, R.id.chat_more, "field 'mMore'", ImageView.class);
    target.mAudioRecorderBtn = Utils.findRequiredViewAsType(source, R.id.id_recorder_button, "field 'mAudioRecorderBtn'", AudioRecorderButton.class);
    target.mBottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'mBottomMenu'", GridLayout.class);
    // The back button is only a click target, so the view is kept here for unbind and never
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "method 'emoji'");
    view2131296847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emoji(p0);
      }
    });
    // The menu items from here on take no argument; each listener just forwards the tap to the
    // matching no-argument method on the target.
    view = Utils.findRequiredView(source, R.id.menu_photo, "method 'menuPhoto'");
    view2131297020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_carema, "method 'menuCarema'");
    view2131297008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuCarema();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_voice, "method 'menuVoice'");
    view2131297026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_video, "method 'menuVideo'");
    view2131297025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_card, "method 'menuCard'");
    view2131297007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_local, "method 'menuLocal'");
    view2131297017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuLocal();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_collect, "method 'menuCollect'");
    view2131297009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_timer_send, "method 'menuTimerSend'");
    view2131297023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuTimerSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mChatList = null;
    target.mInput = null;
    target.mLayoutEdit = null;
    target.refreshLayout = null;
    target.root = null;
    target.bottom = null;
    target.voice = null;
    target.mMore = null;
    target.mAudioRecorderBtn = null;
    target.mBottomMenu = null;

    // Each listener is removed before its field is nulled, so the views stop holding anonymous
    // listeners that capture the target activity.
    view2131297590.setOnClickListener(null);
    view2131297590 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
    view2131297017.setOnClickListener(null);
    view2131297017 = null;
    view2131297009.setOnClickListener(null);
    view2131297009 = null;
    view2131297023.setOnClickListener(null);
    view2131297023 = null;

    // Cleared last, after all fields are released, so the target check at the top catches any
    // later call.
    this.target = null;
  }
}
