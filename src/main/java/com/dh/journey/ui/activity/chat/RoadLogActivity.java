/*
 * Hosts the moments pages in one FrameLayout container and swaps fragments in and out of it.
 * onCreate reads the launch extras, picks the first page from the type extra, then subscribes to
 * the RxFlowableBus tag ROADLOG_MAIN. Every later page change arrives as an RxMoments event whose
 * transfer string selects a case in the subscriber. Fragment references are kept in fields so that
 * close events can remove the same instance and pass results, such as a chosen place or visibility
 * setting, back to the open release page. onDestroy unregisters the bus stream obtained in
 * onCreate.
 */
package com.dh.journey.ui.activity.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.model.rxjava.RxMoments;
import com.dh.journey.ui.fragment.chat.CanSeePersonFragment;
import com.dh.journey.ui.fragment.chat.MomentsDetialFragment;
import com.dh.journey.ui.fragment.chat.MyselfMomentsFragment;
import com.dh.journey.ui.fragment.chat.NearLocalFragment;
import com.dh.journey.ui.fragment.chat.ReleaseMomentsFragment;
import com.dh.journey.ui.fragment.chat.RoadLogMainFragment;
import com.dh.journey.util.AndroidBug5497Workaround;
import com.dh.journey.util.BackHandlerHelper;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * 路观主页
 */

public class RoadLogActivity extends BaseActivity {
    /**
     * Tag under which this activity registers on the bus; senders post RxMoments events to it to
     * drive page changes here.
     */
    public static final String ROADLOG_MAIN = "RoadLogMain";
    /**
     * Values accepted for the type launch extra: 22 opens the main page and 23 opens a user's own
     * moments page, while any other value adds no page.
     */
    public static final int ROAD_MAIN = 22;
    public static final int MYSELF_MOMENT = 23;
    @BindView(R.id.frame_road_log)
    FrameLayout mRoadLog;
    FragmentManager fragmentManager;
    RoadLogMainFragment roadLogMainFragment; // 第一个页面 路观搜索, 推荐, 关注
    ReleaseMomentsFragment releaseMomentsFragment; // 发布动态页面
    NearLocalFragment nearLocalFragment; // 附近地点
    MomentsDetialFragment momentsDetialFragment; // 动态详情
    MyselfMomentsFragment myselfMomentsFragment; // 自己的朋友圈页面
    CanSeePersonFragment canSeePersonFragment; // 谁可以看
    /**
     * Stream returned by register, kept so onDestroy can pass the same instance to unregister.
     */
    Flowable<RxMoments> flowable;
    /**
     * Launch extra that chooses the first fragment; it is -1 when the caller did not set it.
     */
    int type;
    /**
     * These four extras are only used when type is MYSELF_MOMENT, where they are handed to
     * MyselfMomentsFragment.newInstance.
     */
    String uid;
    String background;
    String headImage;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_log);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // The order matters: initView switches on type, so the extras must be read first, and the
        // bus listener uses fragmentManager, which initView sets.
        initIntent();
        initView();
        initRxListener();
    }

    private void initIntent() {
        type = getIntent().getIntExtra("type", -1);
        uid = getIntent().getStringExtra("uid");
        background = getIntent().getStringExtra("background");
        headImage = getIntent().getStringExtra("headImage");
        name = getIntent().getStringExtra("name");
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        switch (type) {
            case ROAD_MAIN:
                roadLogMainFragment = new RoadLogMainFragment();
                mTransaction.add(R.id.frame_road_log, roadLogMainFragment);
                break;
            case MYSELF_MOMENT:
                myselfMomentsFragment = MyselfMomentsFragment.newInstance(uid, background, headImage, name);
                mTransaction.add(R.id.frame_road_log, myselfMomentsFragment);
                break;
        }
        // Putting the first page on the back stack means a back press not consumed by
        // BackHandlerHelper first pops this page before the activity finishes.
        mTransaction.addToBackStack(null);
        // Allowing state loss lets the commit go through even after state has been saved; the
        // change is then not kept if the activity is recreated.
        mTransaction.commitAllowingStateLoss();
    }

    // 监听RxBus事件
    private void initRxListener() {
        flowable = RxFlowableBus.getInstance().register(ROADLOG_MAIN);
        flowable.subscribe(new Consumer<RxMoments>() {
            @Override
            public void accept(RxMoments rxMoments) throws Exception {
                // A new transaction is begun for each event; cases that find nothing to remove
                // never commit it, so it has no effect.
                FragmentTransaction mTransaction = fragmentManager.beginTransaction();
                switch (rxMoments.getTransfer()) {
                    case "goReleaseMoments":
                        releaseMomentsFragment = ReleaseMomentsFragment.newInstance();
                        // The four animations are enter, exit, pop enter and pop exit, and they
                        // apply to the add that follows. Pages added by events are not put on the
                        // back stack, so they stay until a matching close event removes them.
                        mTransaction.setCustomAnimations(R.anim.slide_in_for_right, R.anim.slide_out_to_left
                                , R.anim.slide_out_to_right, R.anim.slide_in_form_left)
                                .add(R.id.frame_road_log, releaseMomentsFragment);
                        mTransaction.commitAllowingStateLoss();
                        break;
                    // After a moment is published, the release page is closed and the main page
                    // reloads; loadData(1, 10) only runs when the activity was opened with
                    // ROAD_MAIN, since only then is roadLogMainFragment set.
                    case "ReleaseRefresh":
                        if (releaseMomentsFragment != null) {
                            mTransaction.remove(releaseMomentsFragment);
                            mTransaction.commitAllowingStateLoss();
                        }
                        if (roadLogMainFragment != null) {
                            roadLogMainFragment.loadData(1, 10);
                        }
                        break;
                    // Closes the release page without reloading and clears the field, so a later
                    // goReleaseMoments event creates a fresh one.
                    case "goback":
                        if (releaseMomentsFragment != null) {
                            mTransaction.remove(releaseMomentsFragment);
                            mTransaction.commitAllowingStateLoss();
                            releaseMomentsFragment = null;
                        }
                        break;
                    case "SelfMomentsBack":
                        if (myselfMomentsFragment != null) {
                            mTransaction.setCustomAnimations(R.anim.slide_in_for_right, R.anim.slide_out_to_left
                                    , R.anim.slide_out_to_right, R.anim.slide_in_form_left)
                                    .remove(myselfMomentsFragment);

                            mTransaction.commitAllowingStateLoss();
                            myselfMomentsFragment = null;
                        }
                        break;
                    case "nearLocal":
                        nearLocalFragment = NearLocalFragment.newInstance();
                        mTransaction.setCustomAnimations(R.anim.slide_in_for_right, R.anim.slide_out_to_left
                                , R.anim.slide_out_to_right, R.anim.slide_in_form_left)
                                .add(R.id.frame_road_log, nearLocalFragment);
                        mTransaction.commitAllowingStateLoss();
                        break;
                    // Closes the place picker and hands the picked place, carried in the event's
                    // localBean, to the release page if it is open.
                    case "nearLocalBack":
                        if (nearLocalFragment != null) {
                            mTransaction.remove(nearLocalFragment);
                            mTransaction.commitAllowingStateLoss();
                        }
                        if (releaseMomentsFragment != null) {
                            releaseMomentsFragment.setLocal(rxMoments.getLocalBean());
                        }
                        break;
                    case "nearLocalRemove":
                        if (nearLocalFragment != null) {
                            mTransaction.remove(nearLocalFragment);
                            mTransaction.commitAllowingStateLoss();
                            nearLocalFragment = null;
                        }
                        break;
                    case "canSee":
                        canSeePersonFragment = new CanSeePersonFragment();
                        mTransaction.add(R.id.frame_road_log, canSeePersonFragment);
                        mTransaction.commitAllowingStateLoss();
                        break;
                    // Closes the visibility picker and passes the chosen visibility and its extra
                    // data to the release page; canSeeOnlyBack closes the picker without passing
                    // anything.
                    case "canSeeBack":
                        if (canSeePersonFragment != null) {
                            mTransaction.remove(canSeePersonFragment);
                            mTransaction.commitAllowingStateLoss();
                            canSeePersonFragment = null;
                        }
                        if (releaseMomentsFragment != null) {
                            releaseMomentsFragment.setCanSee(rxMoments.getCansee(), rxMoments.getExtra());
                        }
                        break;
                    case "canSeeOnlyBack":
                        if (canSeePersonFragment != null) {
                            mTransaction.remove(canSeePersonFragment);
                            mTransaction.commitAllowingStateLoss();
                        }
                        break;
                    case "momentsDetial":
                        // The detail page is created once and then reused: later events load the
                        // new data with setData and show the hidden instance instead of adding
                        // another.
                        if (momentsDetialFragment == null) {
                            momentsDetialFragment = MomentsDetialFragment.newInstance(rxMoments.getDataBean());
                            mTransaction.setCustomAnimations(R.anim.slide_in_for_right, R.anim.slide_out_to_left
                                    , R.anim.slide_out_to_right, R.anim.slide_in_form_left)
                                    .add(R.id.frame_road_log, momentsDetialFragment);
                        } else {
                            momentsDetialFragment.setData(rxMoments.getDataBean());
                            mTransaction.setCustomAnimations(R.anim.slide_in_for_right, R.anim.slide_out_to_left
                                    , R.anim.slide_out_to_right, R.anim.slide_in_form_left)
                                    .show(momentsDetialFragment);
                        }
                        mTransaction.commitAllowingStateLoss();
                        break;
                    case "momentsDetialRemove":
                        if (momentsDetialFragment != null) {
                            // Hides rather than removes, so the instance survives for the next
                            // momentsDetial event.
                            mTransaction.setCustomAnimations(R.anim.slide_in_for_right, R.anim.slide_out_to_right
                                    , R.anim.slide_out_to_right, R.anim.slide_in_form_left)
                                    .hide(momentsDetialFragment);
                            mTransaction.commitAllowingStateLoss();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // BackHandlerHelper gets the first chance at the back press; the default handling runs
        // only when it returns false.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the stream obtained in initRxListener, so the bus drops this activity's
        // listener for the tag.
        RxFlowableBus.getInstance().unregister(ROADLOG_MAIN, flowable);
    }
}
