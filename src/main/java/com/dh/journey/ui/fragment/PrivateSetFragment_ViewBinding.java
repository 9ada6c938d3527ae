/*
 * Connects the @BindView fields of a PrivateSetFragment to views inside a given root. The
 * constructor looks up each id in source, casts it to the field's type and assigns it, and unbind
 * later clears the same fields. The two calls are meant to be paired: construct while the view
 * exists, and unbind once it is no longer used. Calling unbind a second time throws.
 */
package com.dh.journey.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.journey.R;
import com.dh.journey.view.MySwitchView;

/**
 * The type parameter lets the same binder fill these fields on subclasses of the fragment.
 */
public class PrivateSetFragment_ViewBinding<T extends PrivateSetFragment> implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Annotated for the main thread, where views may be accessed.
   */
  @UiThread
  public PrivateSetFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // requested class, and the quoted field description goes into that error message. Each id here
    // must match the field's @BindView id in the fragment.
    target.mPrivate = Utils.findRequiredViewAsType(source, R.id.ll_private, "field 'mPrivate'", LinearLayout.class);
    target.mPublic = Utils.findRequiredViewAsType(source, R.id.ll_public, "field 'mPublic'", LinearLayout.class);
    target.mRecommendFriend = Utils.findRequiredViewAsType(source, R.id.recommend_tongxunlu_friend, "field 'mRecommendFriend'", MySwitchView.class);
    target.mCommontPermission = Utils.findRequiredViewAsType(source, R.id.commont_permission, "field 'mCommontPermission'", TextView.class);
    target.mPrivateMesPermission = Utils.findRequiredViewAsType(source, R.id.private_mes_permission, "field 'mPrivateMesPermission'", TextView.class);
    target.mReceiveNotice = Utils.findRequiredViewAsType(source, R.id.receive_notice, "field 'mReceiveNotice'", TextView.class);
    target.mTransferPermission = Utils.findRequiredViewAsType(source, R.id.transfer_premission, "field 'mTransferPermission'", TextView.class);
    target.mValidateInterimFriend = Utils.findRequiredViewAsType(source, R.id.validate_interim_friend, "field 'mValidateInterimFriend'", MySwitchView.class);
    target.mSearchStyle = Utils.findRequiredViewAsType(source, R.id.search_style, "field 'mSearchStyle'", TextView.class);
    target.mLogContentCanSave = Utils.findRequiredViewAsType(source, R.id.log_content_can_save, "field 'mLogContentCanSave'", MySwitchView.class);
    target.mLogLookScope = Utils.findRequiredViewAsType(source, R.id.log_look_scope, "field 'mLogLookScope'", TextView.class);
    target.moshengLookScope = Utils.findRequiredViewAsType(source, R.id.unfriend_look_scope, "field 'moshengLookScope'", TextView.class);
    target.mUnLookWhoLog = Utils.findRequiredViewAsType(source, R.id.unlook_who_log, "field 'mUnLookWhoLog'", TextView.class);
    target.mUnLetWhoLooKLog = Utils.findRequiredViewAsType(source, R.id.unlet_who_look_log, "field 'mUnLetWhoLooKLog'", TextView.class);
    // Row containers that initView later gives click listeners; they must be bound before
    // onViewCreated calls initView.
    target.plRel = Utils.findRequiredViewAsType(source, R.id.private_pinglun_rel, "field 'plRel'", RelativeLayout.class);
    target.zfRel = Utils.findRequiredViewAsType(source, R.id.private_zhuanfan_rel, "field 'zfRel'", RelativeLayout.class);
    target.sixinRel = Utils.findRequiredViewAsType(source, R.id.private_shousi_rel, "field 'sixinRel'", RelativeLayout.class);
    target.tijiRel = Utils.findRequiredViewAsType(source, R.id.private_tiji_rel, "field 'tijiRel'", RelativeLayout.class);
    target.friendsRel = Utils.findRequiredViewAsType(source, R.id.private_friends_see_rel, "field 'friendsRel'", RelativeLayout.class);
    target.moshengRel = Utils.findRequiredViewAsType(source, R.id.private_mosheng_see_rel, "field 'moshengRel'", RelativeLayout.class);
    target.bukansheiRel = Utils.findRequiredViewAsType(source, R.id.private_dont_look_who_log_rl, "field 'bukansheiRel'", RelativeLayout.class);
    target.burangkanRel = Utils.findRequiredViewAsType(source, R.id.private_diss_show_who_forlog_rl, "field 'burangkanRel'", RelativeLayout.class);
    target.searchRel = Utils.findRequiredViewAsType(source, R.id.search_type_rel, "field 'searchRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails at once instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor, so the fragment keeps no references to the old
    // views.
    target.mPrivate = null;
    target.mPublic = null;
    target.mRecommendFriend = null;
    target.mCommontPermission = null;
    target.mPrivateMesPermission = null;
    target.mReceiveNotice = null;
    target.mTransferPermission = null;
    target.mValidateInterimFriend = null;
    target.mSearchStyle = null;
    target.mLogContentCanSave = null;
    target.mLogLookScope = null;
    target.moshengLookScope = null;
    target.mUnLookWhoLog = null;
    target.mUnLetWhoLooKLog = null;
    target.plRel = null;
    target.zfRel = null;
    target.sixinRel = null;
    target.tijiRel = null;
    target.friendsRel = null;
    target.moshengRel = null;
    target.bukansheiRel = null;
    target.burangkanRel = null;
    target.searchRel = null;

    // Cleared last so the check above catches any repeat call.
    this.target = null;
  }
}
