/*
 * Hosts a CollectFragment in the frame_road_log container of the road-log layout. The fragment is
 * added only on first creation and placed on the back stack.
 */
package com.dh.journey.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.ui.fragment.chat.RoadLogMainFragment;
import com.dh.journey.ui.fragment.user.CollectFragment;

/**
 * Describe : 收藏activity
 */

public class CollectActivity extends BaseActivity {

    @BindView(R.id.frame_road_log)
    FrameLayout mFragment;

    /**
     * Both fields are set only by initView, so after the activity is recreated they stay null even
     * though the restored fragment is shown.
     */
    FragmentTransaction transaction;
    CollectFragment collectFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_log);
        // On recreation, the fragment manager restores the earlier fragment itself; adding it
        // again here would put a second copy in the container.
        if (savedInstanceState == null) {
            initView();
        }

    }


    /**
     * Adds the fragment on first creation only. The back-stack entry is named after
     * RoadLogMainFragment, so the first back press pops this fragment.
     */
    private void initView() {

        transaction = getSupportFragmentManager().beginTransaction();
        collectFragment = new CollectFragment();
        transaction.add(R.id.frame_road_log,collectFragment);
        transaction.addToBackStack(RoadLogMainFragment.class.getSimpleName());
        transaction.commit();


    }



}
