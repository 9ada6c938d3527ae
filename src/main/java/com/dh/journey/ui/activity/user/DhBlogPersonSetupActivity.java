/*
 * Hosts the personal-settings screens in one container and switches between them in response to
 * string messages posted on the event bus under PERSONAL_SETUP. onCreate adds the settings
 * fragment first and then subscribes. Each message either opens an edit fragment in the same
 * container, starts another activity, or removes a fragment and refreshes profile data. The
 * subscription made in initListener is handed back to the bus in onDestroy. Back presses go to
 * BackHandlerHelper first, so a fragment can consume them.
 */
package com.dh.journey.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.net.CommRequest;
import com.dh.journey.ui.fragment.user.ChangePersonalFragment;
import com.dh.journey.ui.fragment.user.PersonalQrCodeFragment;
import com.dh.journey.ui.fragment.user.PersonalSetUpFragment;
import com.dh.journey.util.BackHandlerHelper;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public class DhBlogPersonSetupActivity extends BaseActivity {
    PersonalSetUpFragment personalSetUpFragment;
    PersonalQrCodeFragment personalQrCodeFragment;
    ChangePersonalFragment changePersonalFragment;
    Flowable<String> flowable;
    /**
     * Bus key used both to register in initListener and to unregister in onDestroy, so the two
     * calls must use the same value.
     */
    public static final String PERSONAL_SETUP = "personal_setup";
    @BindView(R.id.frame_road_log)
    FrameLayout mFragment;
    /**
     * Created with the activity instance, and every transaction in this class begins from it.
     */
    FragmentManager manager = getSupportFragmentManager();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_log);
        initView();
        initListener();
    }

    private void initView(){
        FragmentTransaction ft = manager.beginTransaction();
        personalSetUpFragment = new PersonalSetUpFragment();
        ft.add(R.id.frame_road_log, personalSetUpFragment);
        // With this entry on the back stack, a back press that BackHandlerHelper does not consume
        // pops the settings fragment instead of finishing the activity at once.
        ft.addToBackStack(null);
        // commitAllowingStateLoss commits even after state has been saved, rather than throwing.
        ft.commitAllowingStateLoss();
    }

    private void initListener() {
        flowable = RxFlowableBus.getInstance().register(PERSONAL_SETUP);
        flowable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Each message gets its own transaction, which is committed at the end in every
                // case. For "area", "qrcode" or an unknown string, that means an empty transaction
                // is committed.
                FragmentTransaction ft = manager.beginTransaction();
                switch (s) {
                    case "nickName":
                        // The "nickName" and "label" cases both add a ChangePersonalFragment over
                        // the settings fragment without a back-stack entry. Only "label" slides
                        // in. The field is overwritten each time, so a later "nickback" removes
                        // only the most recently added instance.
                        changePersonalFragment = ChangePersonalFragment.newInstance("nickName");
                        ft.add(R.id.frame_road_log, changePersonalFragment);
                        break;
                    case "label":
                        changePersonalFragment = ChangePersonalFragment.newInstance("label");
                        // Custom animations apply only to operations added after this call, so it
                        // must come before ft.add.
                        ft.setCustomAnimations(R.anim.anim_slide_in, R.anim.anim_slide_out,R.anim.anim_slide_in, R.anim.anim_slide_out);
                        ft.add(R.id.frame_road_log, changePersonalFragment);
                        break;
                    case "area":
                        Intent intent = new Intent(DhBlogPersonSetupActivity.this, AddressSelectActivity.class);
                        startActivity(intent);
                        break;
                    case "qrcode":
                        Intent intent1 = new Intent(DhBlogPersonSetupActivity.this, QrCodeActivity.class);
                        // Extras passed to QrCodeActivity: qrcode_type 0 and intentType 1.
                        intent1.putExtra("qrcode_type",0);
                        intent1.putExtra("intentType",1);
                        startActivity(intent1);
                        break;
                    case "qrcodeback":
                        // There is no break here, so after the QR fragment is removed, control
                        // falls into the "nickback" steps, and the refresh and edit-fragment
                        // removal run as well.
                        if (personalQrCodeFragment != null) {
                            ft.remove(personalQrCodeFragment);
                        }
                    case "nickback":
                        // 这里调用接口去刷新昵称、标签
                        CommRequest.refreshSelfInfo(null);
                        // The null checks let "nickback" arrive before any edit fragment exists
                        // without failing.
                        if (changePersonalFragment != null) {
                            ft.remove(changePersonalFragment);
                        }
                        if (personalSetUpFragment != null) {
                            // Re-runs the settings fragment's initView so it rebuilds its content
                            // after the edit screen closes.
                            personalSetUpFragment.initView();
                        }
                        break;
                }
                ft.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour, which pops the back stack or finishes the activity, runs
        // only when the helper reports the press as unhandled.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the same key and Flowable instance obtained in initListener back to the bus.
        RxFlowableBus.getInstance().unregister(PERSONAL_SETUP, flowable);
    }
}
