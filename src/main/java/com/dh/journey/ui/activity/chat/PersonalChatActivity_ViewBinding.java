/*
 * Connects PersonalChatActivity to its chat layout. The constructor assigns fifteen views to the
 * activity's fields and attaches click listeners to twelve views, each forwarding to a matching
 * activity method; the voice view is both a field and a click source. Each clickable view is also
 * kept in a private field so that unbind can remove its listener after clearing the activity's
 * fields. A second unbind throws IllegalStateException.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class PersonalChatActivity_ViewBinding<T extends PersonalChatActivity> implements Unbinder {
  protected T target;

  /**
   * One private field per clickable view; each is set in the constructor and nulled in unbind
   * after its listener is removed.
   */
  private View backView;

  private View emojiView;

  private View menuPhotoView;

  private View menuCaremaView;

  private View menuVoiceView;

  private View menuVideoView;

  private View menuCardView;

  private View menuTimerSendView;

  private View menuLocalView;

  private View menuCollectView;

  private View menuRedPriceView;

  /**
   * Unlike the other clickable views, this one is also exposed to the activity as its voice field.
   */
  private View voiceView;

  @UiThread
  public PersonalChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch holder reused for each lookup; its value matters only until it is copied into the
    // matching private field.
    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatList'", RecyclerView.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mInput'", EditText.class);
    target.flInput = Utils.findRequiredViewAsType(source, R.id.fl_input, "field 'flInput'", FrameLayout.class);
    target.sendMsg = Utils.findRequiredViewAsType(source, R.id.bt_sendMsg, "field 'sendMsg'", AppCompatButton.class);
    target.mLayoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'mLayoutEdit'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // root is typed as InterceptTouchRelativeLayout, so the layout must declare that class for
    // this id; a plain RelativeLayout fails the type check.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", InterceptTouchRelativeLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    // The description names both the field and the method, so an error for a missing id reports
    // both bindings.
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'changeVoice'");
    // castView checks that the found view is an ImageView before storing it; any other type throws
    // IllegalStateException naming the field.
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
    // voiceView and target.voice point at the same view, and unbind clears each of them
    // separately.
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // changeVoice and emoji receive the clicked view, while clickBack and the menu methods
        // take no argument.
        target.changeVoice(p0);
      }
    });
    target.mMore = Utils.findRequiredViewAsType(source, R.id.chat_more, "field 'mMore'", ImageView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mChatBackGround = Utils.findRequiredViewAsType(source, R.id.chat_background, "field 'mChatBackGround'", ImageView.class);
    target.mAudioRecorderBtn = Utils.findRequiredViewAsType(source, R.id.id_recorder_button, "field 'mAudioRecorderBtn'", AudioRecorderButton.class);
    // mBottomMenu must be the support-library GridLayout imported above, not
    // android.widget.GridLayout, or the type check throws.
    target.mBottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'mBottomMenu'", GridLayout.class);

    // The views from here on are bound only for clicks: each is found, saved to its private field,
    // then given a debouncing listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "method 'emoji'");
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emoji(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_photo, "method 'menuPhoto'");
    menuPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_carema, "method 'menuCarema'");
    menuCaremaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuCarema();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_voice, "method 'menuVoice'");
    menuVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_video, "method 'menuVideo'");
    menuVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_card, "method 'menuCard'");
    menuCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_timer_send, "method 'menuTimerSend'");
    menuTimerSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuTimerSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_local, "method 'menuLocal'");
    menuLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuLocal();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_collect, "method 'menuCollect'");
    menuCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_redprice, "method 'menuRedPrice'");
    menuRedPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuRedPrice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of this method, a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are cleared first; then listeners are detached in the order the views
    // were bound, starting with voice.
    target.mTitle = null;
    target.mChatList = null;
    target.mInput = null;
    target.flInput = null;
    target.sendMsg = null;
    target.mLayoutEdit = null;
    target.refreshLayout = null;
    target.root = null;
    target.bottom = null;
    target.voice = null;
    target.mMore = null;
    target.mIvMore = null;
    target.mChatBackGround = null;
    target.mAudioRecorderBtn = null;
    target.mBottomMenu = null;

    // Removing each listener releases the anonymous class's reference to target.
    voiceView.setOnClickListener(null);
    voiceView = null;
    backView.setOnClickListener(null);
    backView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    menuPhotoView.setOnClickListener(null);
    menuPhotoView = null;
    menuCaremaView.setOnClickListener(null);
    menuCaremaView = null;
    menuVoiceView.setOnClickListener(null);
    menuVoiceView = null;
    menuVideoView.setOnClickListener(null);
    menuVideoView = null;
    menuCardView.setOnClickListener(null);
    menuCardView = null;
    menuTimerSendView.setOnClickListener(null);
    menuTimerSendView = null;
    menuLocalView.setOnClickListener(null);
    menuLocalView = null;
    menuCollectView.setOnClickListener(null);
    menuCollectView = null;
    menuRedPriceView.setOnClickListener(null);
    menuRedPriceView = null;

    // Nulling target last is what makes the guard above reject a second call.
    this.target = null;
  }
}
