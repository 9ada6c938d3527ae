/*
 * Binds FriendHomePagerActivity's view fields to the views under a layout root and wires its back
 * button, following ButterKnife's Unbinder contract. The constructor finds each field by resource
 * id through Utils.findRequiredViewAsType, which throws with the field's description if the view
 * is missing or has another type, so the layout must hold every one of these ids. unbind undoes
 * the constructor in the same order: it nulls the fields, detaches the back-button listener and
 * drops the target. Once that is done, a second unbind call throws.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class FriendHomePagerActivity_ViewBinding<T extends FriendHomePagerActivity> implements Unbinder {
    /**
     * The activity receiving the bindings; set in the constructor and nulled at the end of unbind,
     * where a null value signals that unbind already ran.
     */
    protected T target;

    /**
     * Kept so unbind can remove the listener set below; that listener captures target, so it must
     * be detached when the bindings are cleared.
     */
    private View view2131296445;

    @UiThread
    public FriendHomePagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", ImageView.class);
        target.mRoadId = Utils.findRequiredViewAsType(source, R.id.roadid, "field 'mRoadId'", TextView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
        target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", TextView.class);
        target.mCommonGroup = Utils.findRequiredViewAsType(source, R.id.common_group, "field 'mCommonGroup'", TextView.class);
        target.mArea = Utils.findRequiredViewAsType(source, R.id.area, "field 'mArea'", TextView.class);
        target.mMoments = Utils.findRequiredViewAsType(source, R.id.ll_moments, "field 'mMoments'", LinearLayout.class);
        target.mAddStyle = Utils.findRequiredViewAsType(source, R.id.add_style, "field 'mAddStyle'", TextView.class);
        target.mSendMessage = Utils.findRequiredViewAsType(source, R.id.send_mes, "field 'mSendMessage'", Button.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
        target.mRootLin = Utils.findRequiredViewAsType(source, R.id.root_Lin, "field 'mRootLin'", LinearLayout.class);
        target.mFriends = Utils.findRequiredViewAsType(source, R.id.friends, "field 'mFriends'", LinearLayout.class);
        target.mAddFriend = Utils.findRequiredViewAsType(source, R.id.add_friend, "field 'mAddFriend'", LinearLayout.class);
        target.mNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'mNote'", EditText.class);
        target.mArea2 = Utils.findRequiredViewAsType(source, R.id.area2, "field 'mArea2'", TextView.class);
        target.mMoments2 = Utils.findRequiredViewAsType(source, R.id.ll_moments2, "field 'mMoments2'", LinearLayout.class);
        target.mLookStyle = Utils.findRequiredViewAsType(source, R.id.look_style, "field 'mLookStyle'", TextView.class);
        target.mIvSpecial = Utils.findRequiredViewAsType(source, R.id.iv_special, "field 'mIvSpecial'", ImageView.class);
        target.mIvDisallowLook = Utils.findRequiredViewAsType(source, R.id.iv_disallow_look, "field 'mIvDisallowLook'", ImageView.class);
        target.mIvUnLookHis = Utils.findRequiredViewAsType(source, R.id.iv_unlook_his, "field 'mIvUnLookHis'", ImageView.class);
        target.mFriendMoments = Utils.findRequiredViewAsType(source, R.id.friend_moments, "field 'mFriendMoments'", RelativeLayout.class);
        target.common_rel = Utils.findRequiredViewAsType(source, R.id.common_rel, "field 'common_rel'", RelativeLayout.class);
        target.add_tujing_rel = Utils.findRequiredViewAsType(source, R.id.add_tujing_rel, "field 'add_tujing_rel'", RelativeLayout.class);
        target.series_rel= Utils.findRequiredViewAsType(source, R.id.series_rel, "field 'series_rel'", RelativeLayout.class);
        target.mAddFriendMoments = Utils.findRequiredViewAsType(source, R.id.add_friend_moments, "field 'mAddFriendMoments'", RelativeLayout.class);

        target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
        target.phoneRel = Utils.findRequiredViewAsType(source, R.id.info_phone_rel, "field 'phoneRel'", RelativeLayout.class);

        // The back button has no field of its own, so it is fetched as a plain View, and the
        // description names both handlers so a missing btn_back points to them.
        view2131296445 = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBacn' and method 'back'");
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable has been posted back, so a fast double tap runs the handlers once.
        view2131296445.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // One click runs both handlers in this order: clickBacn with no argument, then
                // back with the clicked view.
                target.clickBacn();
                target.back(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy is checked first, so unbind succeeds once per binding and any later call
        // throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this point the activity's view fields read null, and the views can be collected
        // even while the activity object lives on.
        target.mIvMore = null;
        target.mIcon = null;
        target.mName = null;
        target.mSex = null;
        target.mRoadId = null;
        target.mNickName = null;
        target.mPhone = null;
        target.mGroup = null;
        target.mCommonGroup = null;
        target.mArea = null;
        target.mMoments = null;
        target.mAddStyle = null;
        target.mSendMessage = null;
        target.mRoot = null;
        target.mRootLin = null;
        target.mFriends = null;
        target.mAddFriend = null;
        target.mNote = null;
        target.mArea2 = null;
        target.mMoments2 = null;
        target.mLookStyle = null;
        target.mIvSpecial = null;
        target.mIvDisallowLook = null;
        target.mIvUnLookHis = null;
        target.mFriendMoments = null;
        target.common_rel = null;
        target.add_tujing_rel = null;
        target.series_rel = null;
        target.mAddFriendMoments = null;
        target.title = null;
        target.phoneRel = null;

        // The listener is removed before the reference is dropped, because afterwards the view can
        // no longer be reached.
        view2131296445.setOnClickListener(null);
        view2131296445 = null;

        // Clearing target last is what makes the check at the top fail on a second call.
        this.target = null;
    }
}
