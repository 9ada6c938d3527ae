/*
 * Connects ChatMessageFragment's nine view fields to the views with the matching ids and routes
 * the back button to clickBack, then releases all of them in unbind. Each field lookup uses
 * findRequiredViewAsType, which throws with the quoted field description if the id is absent from
 * source or the view has a different type. This means the layout must contain every bound id for
 * the fragment to open at all. The back button uses a DebouncingOnClickListener that calls
 * target.clickBack. unbind clears every field on the fragment, detaches the button listener and
 * drops target; a second call throws IllegalStateException.
 */
package com.dh.journey.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.widget.chat.SwitchButton;

public class ChatMessageFragment_ViewBinding<T extends ChatMessageFragment> implements Unbinder {
  protected T target;

  private View btnBack;

  @UiThread
  public ChatMessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.mCreateGroup = Utils.findRequiredViewAsType(source, R.id.create_group, "field 'mCreateGroup'", ImageView.class);
    target.mQueryContent = Utils.findRequiredViewAsType(source, R.id.query_content, "field 'mQueryContent'", ImageView.class);
    target.mQueryContentRel = Utils.findRequiredViewAsType(source, R.id.query_content_rel, "field 'mQueryContentRel'", RelativeLayout.class);
    target.mMessageRemind = Utils.findRequiredViewAsType(source, R.id.message_remind, "field 'mMessageRemind'", SwitchButton.class);
    target.mChatKeepTop = Utils.findRequiredViewAsType(source, R.id.chat_keep_top, "field 'mChatKeepTop'", SwitchButton.class);
    target.mSetBackground = Utils.findRequiredViewAsType(source, R.id.set_background, "field 'mSetBackground'", ImageView.class);
    target.mSetBackgroundRel = Utils.findRequiredViewAsType(source, R.id.set_background_rel, "field 'mSetBackgroundRel'", RelativeLayout.class);
    // The back button has no field on the fragment, so its view is kept here in order to detach
    // its listener in unbind.
    btnBack = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mHeadImg = null;
    target.mCreateGroup = null;
    target.mQueryContent = null;
    target.mQueryContentRel = null;
    target.mMessageRemind = null;
    target.mChatKeepTop = null;
    target.mSetBackground = null;
    target.mSetBackgroundRel = null;

    btnBack.setOnClickListener(null);
    btnBack = null;

    // Clearing target last is what makes a repeated unbind call fail on the null check.
    this.target = null;
  }
}
