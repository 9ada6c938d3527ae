/*
 * Binds GroupchatActivity's fifteen view fields and twelve click handlers to views found in a
 * source view, and undoes this in unbind. The constructor must run before the activity uses any of
 * these fields. unbind may run only once, after which every field it set is null. Every click goes
 * through DebouncingOnClickListener, and each clicked view is kept in its own field so unbind can
 * detach its listener.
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

public class GroupchatActivity_ViewBinding<T extends GroupchatActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind; the null check there turns a second call into an exception.
   */
  protected T target;

  /**
   * Each of these holds a view whose click listener was set in the constructor, kept only so
   * unbind can remove it.
   */
  private View btnBackView;

  private View rightImgView;

  private View menuPhotoView;

  private View menuRedPriceView;

  private View menuCaremaView;

  private View menuVoiceView;

  private View menuVideoView;

  private View menuCardView;

  private View menuTimerSendView;

  private View menuLocalView;

  private View menuCollectView;

  /**
   * Same view object that is assigned to the target's voice field.
   */
  private View voiceView;

  /**
   * Lookups run in order, and a missing id or wrong view type throws on the spot. For example, a
   * layout without chat_more fails after voice is bound but before mMore, leaving the target
   * partly bound.
   */
  @UiThread
  public GroupchatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatList'", RecyclerView.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mInput'", EditText.class);
    target.flInput = Utils.findRequiredViewAsType(source, R.id.fl_input, "field 'flInput'", FrameLayout.class);
    target.sendMsg = Utils.findRequiredViewAsType(source, R.id.bt_sendMsg, "field 'sendMsg'", AppCompatButton.class);
    target.mLayoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'mLayoutEdit'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", InterceptTouchRelativeLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    // One lookup serves both the voice field and its click handler. castView checks that the view
    // is an ImageView, and the description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'changeVoice'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only changeVoice receives the clicked view; every other handler here takes no arguments.
        target.changeVoice(p0);
      }
    });
    target.mMore = Utils.findRequiredViewAsType(source, R.id.chat_more, "field 'mMore'", ImageView.class);
    target.mAudioRecorderBtn = Utils.findRequiredViewAsType(source, R.id.id_recorder_button, "field 'mAudioRecorderBtn'", AudioRecorderButton.class);
    target.mBottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'mBottomMenu'", GridLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.mChatBackGround = Utils.findRequiredViewAsType(source, R.id.chat_background, "field 'mChatBackGround'", ImageView.class);
    // btn_back, right_img and the nine menu_ ids are bound for clicks only, with no matching
    // target field.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "method 'clickNext'");
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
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
    view = Utils.findRequiredView(source, R.id.menu_redprice, "method 'menuRedPrice'");
    menuRedPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuRedPrice();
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
  }

  /**
   * Nulls all fifteen target fields first, then removes each of the twelve click listeners and
   * drops its view reference, and finally clears target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_title = null;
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
    target.mAudioRecorderBtn = null;
    target.mBottomMenu = null;
    target.img_back = null;
    target.mChatBackGround = null;

    // The anonymous listeners capture target, so a view outliving the activity would keep the
    // activity reachable if these were left attached.
    voiceView.setOnClickListener(null);
    voiceView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    menuPhotoView.setOnClickListener(null);
    menuPhotoView = null;
    menuRedPriceView.setOnClickListener(null);
    menuRedPriceView = null;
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

    // Clearing target is what makes a later unbind throw instead of running a second time.
    this.target = null;
  }
}
