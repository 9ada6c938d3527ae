/*
 * Hosts a flow for changing the phone number or the password inside one frame container. onCreate
 * first subscribes to the SET_NEXT bus channel, then reads the "type" extra and adds the first
 * step fragment. Integer codes posted on that channel either add an old or new mobile validation
 * step on top, or remove it again. The fragment fields keep those instances so they can be removed
 * later. The subscription is dropped in onDestroy.
 */
package com.dh.journey.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.ui.fragment.user.ChangePhoneFragment;
import com.dh.journey.ui.fragment.user.MobileValidateFragment;
import com.dh.journey.util.BackHandlerHelper;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public class SetNextActivity extends BaseActivity {
    /**
     * Bus key shared with whatever posts step codes to this screen.
     */
    public static final String SET_NEXT="SET_NEXT";
    @BindView(R.id.frame_road_log)
    FrameLayout mRoadLog;
    /**
     * Values of the "type" extra. Any other value, including the default -1, adds no fragment and
     * commits an empty transaction.
     */
    public static final int TYPE_CHANGE_PHONE =111;
    public static final int TYPE_CHANGE_PWD =112;
    int type;
    /**
     * Step codes: 223 and 226 add a validation step, and 230 and 231 remove one. 225 is given to
     * the password fragment through newInstance.
     */
    public static final int TRANSFER_NEW_MOBILE_VALIDATE=223;
    public static final int TRANSFER_OLD_MOBILE_VALIDATE=226;
    public static final int TRANSFER_CHANGE_PWD=225;
    public static final int OLD_MOBILE_BACK=231;
    public static final int NEW_MOBILE_BACK=230;
    /**
     * Kept so the same Flowable can be passed to unregister.
     */
    Flowable<Integer> flowable;
    FragmentManager fragmentManager;
    ChangePhoneFragment changePhoneFragment;
    /**
     * Three fields of the same fragment class, told apart by the code passed to newInstance.
     */
    MobileValidateFragment changePwd;
    MobileValidateFragment  oldMobileValidate;
     MobileValidateFragment newMobileValidate;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_log);
        initRxListener();
        initIntent();
        initView();
    }


    private void initIntent(){
        // Defaults to -1 when the extra is absent.
        type=getIntent().getIntExtra("type",-1);
    }
    private void initView(){
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (type){
            case TYPE_CHANGE_PHONE:
                changePhoneFragment=new ChangePhoneFragment();
                transaction.add(R.id.frame_road_log,changePhoneFragment);
                break;
            case TYPE_CHANGE_PWD:
                changePwd = MobileValidateFragment.newInstance(TRANSFER_CHANGE_PWD);
                transaction.add(R.id.frame_road_log,changePwd);
                break;
        }
        // Later steps go on the back stack; the first does not. BackHandlerHelper gets the
        // first chance to consume a back press.
        // The commit is allowed after state is saved, and may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void fragemntPlush(){

    }

    @Override
    public void onBackPressed() {
        // Only when no fragment consumes the press does the default back run. That pops a step off
        // the back stack, or finishes once the stack is empty.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
    private void initRxListener(){
        flowable = RxFlowableBus.getInstance().register(SET_NEXT);
        flowable
                .subscribe (new Consumer<Integer>() {
                    @Override
                    public void accept(Integer msg) throws Exception {
                        // Every message except a *_BACK code commits a back-stack entry, even unknown
                        // codes. Removals stay off the back stack so popping cannot add them back.
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        switch (msg){
                            case TRANSFER_NEW_MOBILE_VALIDATE:
                                // Each code creates a new instance and overwrites the field. If
                                // the code arrives twice, the earlier fragment stays in the
                                // container, and only the latest one can be removed by the back
                                // codes.
                                newMobileValidate=MobileValidateFragment.newInstance(TRANSFER_NEW_MOBILE_VALIDATE);
                                transaction.add(R.id.frame_road_log,newMobileValidate);
                                break;
                            case TRANSFER_OLD_MOBILE_VALIDATE:
                                oldMobileValidate=MobileValidateFragment.newInstance(TRANSFER_OLD_MOBILE_VALIDATE);
                                transaction.add(R.id.frame_road_log,oldMobileValidate);
                                break;
                            case NEW_MOBILE_BACK:
                                // The null check skips removal when the step was never added. The
                                // empty transaction is still committed.
                                if(newMobileValidate!=null){
                                    transaction.remove(newMobileValidate);
                                }
                                break;
                            case OLD_MOBILE_BACK:
                                if(oldMobileValidate!=null){
                                    transaction.remove(oldMobileValidate);
                                }
                        }
                        if(msg!=NEW_MOBILE_BACK&&msg!=OLD_MOBILE_BACK){
                            transaction.addToBackStack(null);
                        }
                        transaction.commitAllowingStateLoss();
                    }
                });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further codes from reaching this activity's fragment manager after
        // it is destroyed.
        RxFlowableBus.getInstance().unregister(SET_NEXT,flowable);
    }

}
