/*
 * Opens the screen for publishing a post. It reads a picture path, a video URL and a type from the
 * launching Intent and shows a BlogPublishTweetFragment built from them in the frame. After
 * recreation it keeps the fragment the FragmentManager put back. It also subscribes to String
 * events under the PUBLISH bus key and unregisters that subscription in onDestroy.
 */
package com.dh.journey.ui.activity.blog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.ui.fragment.blog.BlogPublishTweetFragment;
import com.dh.journey.util.BackHandlerHelper;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public class DhBlogPublishTweetActivity extends BaseActivity {
    public static final int REQUEST_CODE_CHOOSE = 123;
    public static final String PUBLISH = "publish_blog";

    String picPath;
    String videoUrl;
    int type;

    @BindView(R.id.frame_road_log)
    FrameLayout mRoadLog;

    FragmentManager fragmentManager;

    BlogPublishTweetFragment blogPublishTweetFragment;

    Flowable<String> flowable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_log);
        // Must run before initView, because newInstance is given these three fields.
        initIntent();
        initView();
        initRxListener();
    }

    private void initIntent() {
        // Both string extras are null when the sender left them out.
        picPath = getIntent().getStringExtra("picPath");
        videoUrl = getIntent().getStringExtra("videoUrl");
        // Is -1 when the Intent carries no "type" extra, and that value is passed on to the
        // fragment unchanged.
        type = getIntent().getIntExtra("type", -1);
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        // On recreation the existing fragment keeps the arguments it got first, and the new Intent
        // values are not used.
        if (fragmentManager.findFragmentById(R.id.frame_road_log) instanceof BlogPublishTweetFragment) {
            blogPublishTweetFragment = (BlogPublishTweetFragment) fragmentManager.findFragmentById(R.id.frame_road_log);
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        blogPublishTweetFragment = BlogPublishTweetFragment.newInstance(picPath, videoUrl, type);
        fragmentTransaction.add(R.id.frame_road_log, blogPublishTweetFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initRxListener() {
        flowable = RxFlowableBus.getInstance().register(PUBLISH);
        flowable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                switch (s) {

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxFlowableBus.getInstance().unregister(PUBLISH, flowable);
    }

    @Override
    public void onBackPressed() {
        // The default back step runs only when no child fragment handled the press.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
