/*
 * Hosts a camera screen and a selection screen in one frame and swaps them when events arrive on
 * the bus under the CAMERA key. On first start it adds a CameraFragment. After the activity is
 * recreated, it instead keeps whichever of the two fragments the FragmentManager has already put
 * back. The bus subscription reads fragmentManager and the two fragment fields that initView sets,
 * and it is unregistered in onDestroy. Back presses go first to the child fragments through
 * BackHandlerHelper.
 */
package com.dh.journey.ui.activity.blog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.model.rxjava.RxCamera;
import com.dh.journey.ui.fragment.blog.CameraFragment;
import com.dh.journey.ui.fragment.blog.CameraSelectFragment;
import com.dh.journey.util.BackHandlerHelper;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public class CameraActivity extends BaseActivity {

    /**
     * Bus key used both to register and to unregister, so senders must post RxCamera events under
     * this same string.
     */
    public static final String CAMERA = "camera";
    @BindView(R.id.frame_road_log)
    FrameLayout mRoadLog;
    /**
     * Holds the fragment shown at the moment; the other field is null or stale. The bus handler
     * reads these fields to decide what to remove.
     */
    CameraFragment cameraFragment;
    CameraSelectFragment cameraSelectFragment;
    FragmentManager fragmentManager;
    /**
     * Kept so that onDestroy can unregister exactly the instance returned by register.
     */
    Flowable<RxCamera> flowable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_log);
        initView();
        // The listener registers after initView, so fragmentManager and the shown fragment's
        // reference are always set when the first event arrives.
        initRxListener();
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        // After a configuration change the FragmentManager has already put the old fragment back.
        // Adding another here would stack two fragments in the frame.
        Fragment current = fragmentManager.findFragmentById(R.id.frame_road_log);
        if (current instanceof CameraFragment) {
            cameraFragment = (CameraFragment) current;
            return;
        }
        if (current instanceof CameraSelectFragment) {
            cameraSelectFragment = (CameraSelectFragment) current;
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        cameraFragment = new CameraFragment();
        fragmentTransaction.add(R.id.frame_road_log, cameraFragment);
        // Only the camera fragment is put on the back stack. The selection fragment added later is
        // not.
        fragmentTransaction.addToBackStack(null);
        // The commit goes through even if state was already saved. In that case the add may be
        // missing after the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initRxListener() {
        flowable = RxFlowableBus.getInstance().register(CAMERA);
        flowable.subscribe(new Consumer<RxCamera>() {
            @Override
            public void accept(RxCamera rxCamera) throws Exception {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Transfer values other than 22 and 21 leave the transaction uncommitted, so they
                // change nothing.
                switch (rxCamera.getTransfer()) {
                    // switch from the camera to the selection screen
                    case 22:
                        cameraSelectFragment = CameraSelectFragment.newInstance(rxCamera.getPicPath(), rxCamera.getType(), rxCamera.getVideoUrl());
                        fragmentTransaction.add(R.id.frame_road_log, cameraSelectFragment);
                        fragmentTransaction.remove(cameraFragment);
                        // Nulling the field is what tells the 21 branch to build a new
                        // CameraFragment.
                        cameraFragment = null;
                        fragmentTransaction.commitAllowingStateLoss();
                        break;
                    // go back from the selection screen to the camera
                    case 21:
                        // Null when no selection screen has been shown yet, for example when a 21
                        // event arrives while the camera is already showing.
                        if (cameraSelectFragment != null) {
                            fragmentTransaction.remove(cameraSelectFragment);
                        }
                        if (cameraFragment == null) {
                            cameraFragment = new CameraFragment();
                            fragmentTransaction.add(R.id.frame_road_log, cameraFragment);
                            fragmentTransaction.addToBackStack(null);
                        }

                        fragmentTransaction.commitAllowingStateLoss();
                        break;
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The helper returns true when a child fragment used the press. Only then does the default
        // back step, popping the stack or finishing, get skipped.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxFlowableBus.getInstance().unregister(CAMERA, flowable);
    }
}
