/*
 * Connects the fragment's annotated view fields to views in the inflated layout and routes the
 * back button's clicks to the fragment's click method. unbind reverses every step. The constructor
 * needs the inflated view, and unbind may run only once, since a second call throws.
 */
package com.dh.journey.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.journey.R;

public class ReleaseMomentsFragment_ViewBinding<T extends ReleaseMomentsFragment> implements Unbinder {
    /**
     * Null once unbind has run, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View btnBackView;

    @UiThread
    public ReleaseMomentsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws, naming the field from the description string, if the id is missing or the view
        // has the wrong type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
        View btnBacksource2 = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'click'");
        target.mBtnBack = Utils.castView(btnBacksource2, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
        btnBackView = btnBacksource2;
        // The debouncing listener filters rapid repeated taps before calling the fragment.
        btnBacksource2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", TextView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mPhotos = Utils.findRequiredViewAsType(source, R.id.photos, "field 'mPhotos'", GridView.class);
        target.mRlLocal = Utils.findRequiredViewAsType(source, R.id.rl_local, "field 'mRlLocal'", RelativeLayout.class);
        target.mRlCanSee = Utils.findRequiredViewAsType(source, R.id.rl_can_see, "field 'mRlCanSee'", RelativeLayout.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
        target.canLookPerson = Utils.findRequiredViewAsType(source, R.id.can_look_person, "field 'canLookPerson'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mBtnBack = null;
        target.mSubmit = null;
        target.mEtContent = null;
        target.mPhotos = null;
        target.mRlLocal = null;
        target.mRlCanSee = null;
        target.mAddress = null;
        target.canLookPerson = null;

        // Dropping the listener stops the back view from keeping a reference to the fragment.
        btnBackView.setOnClickListener(null);
        btnBackView = null;


        this.target = null;
    }
}
