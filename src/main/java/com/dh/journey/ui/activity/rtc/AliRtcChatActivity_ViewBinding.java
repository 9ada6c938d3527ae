/*
 * Connects the activity's fields to views in its layout and routes taps on eight buttons to three
 * of the activity's methods: connetc, hangup and voiceShrink. The constructor looks up each view
 * by id inside the given root view, stores it into a field of the target, and attaches a click
 * listener to each button, so it can only run once the layout exists. unbind reverses this: it
 * clears the target's view fields, detaches every listener it attached, and drops the target. It
 * may run only once per binding.
 */
package com.dh.journey.ui.activity.rtc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

/**
 * Typed on the activity or any subclass, so one binding fills the fields declared on
 * AliRtcChatActivity for every subtype.
 */
public class AliRtcChatActivity_ViewBinding<T extends AliRtcChatActivity> implements Unbinder {
  /**
   * The bound activity, set by the constructor and cleared by unbind. unbind treats null here as
   * the sign of a second call.
   */
  protected T target;

  /**
   * Each of the eight view fields below keeps a button that was given a click listener, only so
   * unbind can detach that listener later.
   */
  private View view2131297290;

  private View view2131297304;

  private View view2131297296;

  private View view2131297282;

  private View view2131297305;

  private View view2131297291;

  private View view2131297301;

  private View view2131297287;

  /**
   * target must be non-null, since its fields are assigned directly, and source is the root
   * searched for every id. Views are found with the required-view lookups, so a missing id fails
   * here, quoting the field or method name in the error, instead of leaving a null field.
   */
  @UiThread
  public AliRtcChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each typed lookup also checks the view against the given class, so a layout change that
    // swaps a view's kind shows up when binding rather than at first use.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.activity_sf_local_view, "field 'frameLayout'", FrameLayout.class);
    target.rtc_voice = Utils.findRequiredViewAsType(source, R.id.rtc_voice, "field 'rtc_voice'", RelativeLayout.class);
    target.rtc_video = Utils.findRequiredViewAsType(source, R.id.rtc_video, "field 'rtc_video'", RelativeLayout.class);
    target.rtc_voice_head = Utils.findRequiredViewAsType(source, R.id.rtc_voice_head, "field 'rtc_voice_head'", ImageView.class);
    target.rtc_video_head = Utils.findRequiredViewAsType(source, R.id.rtc_video_head, "field 'rtc_video_head'", ImageView.class);
    target.rtc_voice_time = Utils.findRequiredViewAsType(source, R.id.rtc_voice_time, "field 'rtc_voice_time'", TextView.class);
    target.rtc_voice_footer = Utils.findRequiredViewAsType(source, R.id.rtc_voice_footer, "field 'rtc_voice_footer'", RelativeLayout.class);
    target.rtc_voice_unfooter = Utils.findRequiredViewAsType(source, R.id.rtc_voice_unfooter, "field 'rtc_voice_unfooter'", RelativeLayout.class);
    target.rtc_video_headTitle = Utils.findRequiredViewAsType(source, R.id.rtc_video_headTitle, "field 'rtc_video_headTitle'", RelativeLayout.class);
    target.rtc_video_unfooter = Utils.findRequiredViewAsType(source, R.id.rtc_video_unfooter, "field 'rtc_video_unfooter'", RelativeLayout.class);
    target.rtc_video_footer = Utils.findRequiredViewAsType(source, R.id.rtc_video_footer, "field 'rtc_video_footer'", RelativeLayout.class);
    target.rtc_video_footer_time = Utils.findRequiredViewAsType(source, R.id.rtc_video_footer_time, "field 'rtc_video_footer_time'", TextView.class);
    target.testCallTime = Utils.findRequiredViewAsType(source, R.id.testCalltime, "field 'testCallTime'", TextView.class);
    target.rtc_voice_footer_gospel = Utils.findRequiredViewAsType(source, R.id.rtc_voice_footer_gospel, "field 'rtc_voice_footer_gospel'", ImageView.class);
    target.rtc_video_footer_gospel = Utils.findRequiredViewAsType(source, R.id.rtc_video_footer_gospel, "field 'rtc_video_footer_gospel'", ImageView.class);
    target.rtc_video_footer_videoicon = Utils.findRequiredViewAsType(source, R.id.rtc_video_footer_videoicon, "field 'rtc_video_footer_videoicon'", ImageView.class);
    target.rtc_voice_footer_hf = Utils.findRequiredViewAsType(source, R.id.rtc_voice_footer_hf, "field 'rtc_voice_footer_hf'", ImageView.class);
    target.chartUserListView = Utils.findRequiredViewAsType(source, R.id.chart_content_userlist, "field 'chartUserListView'", RecyclerView.class);
    // The local view variable is reused for every button, so each one is copied into its own field
    // before its listener is attached.
    view = Utils.findRequiredView(source, R.id.rtc_video_unfooter_connect, "method 'connetc'");
    view2131297290 = view;
    // The debouncing listener keeps rapid repeated taps from each reaching the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connetc();
      }
    });
    // The connect buttons under the rtc_video and rtc_voice ids both call the same connetc method.
    view = Utils.findRequiredView(source, R.id.rtc_voice_unfooter_connect, "method 'connetc'");
    view2131297304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connetc();
      }
    });
    // Four hang-up buttons, the footer and unfooter ones under both rtc_video and rtc_voice ids,
    // all route to hangup, so any change to hangup affects all four.
    view = Utils.findRequiredView(source, R.id.rtc_video_footer_hangup, "method 'hangup'");
    view2131297282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hangup();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtc_video_unfooter_hangup, "method 'hangup'");
    view2131297291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hangup();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtc_voice_footer_hangup, "method 'hangup'");
    view2131297296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hangup();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtc_voice_unfooter_hangup, "method 'hangup'");
    view2131297305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hangup();
      }
    });
    // The two shrink buttons, under the rtc_voice and rtc_video ids, both call voiceShrink.
    view = Utils.findRequiredView(source, R.id.rtc_voice_shrink, "method 'voiceShrink'");
    view2131297301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceShrink();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtc_video_shrink, "method 'voiceShrink'");
    view2131297287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceShrink();
      }
    });
  }

  /**
   * CallSuper obliges any overriding subclass to call this, or the listeners and view references
   * would stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the views be collected even if the activity object outlives its
    // layout.
    target.frameLayout = null;
    target.rtc_voice = null;
    target.rtc_video = null;
    target.rtc_voice_head = null;
    target.rtc_video_head = null;
    target.rtc_voice_time = null;
    target.rtc_voice_footer = null;
    target.rtc_voice_unfooter = null;
    target.rtc_video_headTitle = null;
    target.rtc_video_unfooter = null;
    target.rtc_video_footer = null;
    target.rtc_video_footer_time = null;
    target.testCallTime = null;
    target.rtc_voice_footer_gospel = null;
    target.rtc_video_footer_gospel = null;
    target.rtc_video_footer_videoicon = null;
    target.rtc_voice_footer_hf = null;
    target.chartUserListView = null;

    // Each listener captured target, so removing it stops the view from keeping the activity
    // reachable and stops late clicks from calling into it. The field is then nulled as well.
    view2131297290.setOnClickListener(null);
    view2131297290 = null;
    view2131297304.setOnClickListener(null);
    view2131297304 = null;
    view2131297282.setOnClickListener(null);
    view2131297282 = null;
    view2131297291.setOnClickListener(null);
    view2131297291 = null;
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
    view2131297305.setOnClickListener(null);
    view2131297305 = null;
    view2131297301.setOnClickListener(null);
    view2131297301 = null;
    view2131297287.setOnClickListener(null);
    view2131297287 = null;

    // Cleared last, so the null check above marks this binding as spent only after all cleanup has
    // run.
    this.target = null;
  }
}
