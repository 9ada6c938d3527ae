/*
 * Previews a captured image and lets the user either go back or continue to publishing. The
 * picture path, capture type and video URL arrive as arguments set by newInstance and are copied
 * into fields in onCreateView. The back button posts an RxCamera event with transfer 21 on the
 * "camera" channel. The tweet button passes the three values to DhBlogPublishTweetActivity and
 * closes the host activity.
 */
package com.dh.journey.ui.fragment.blog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.model.rxjava.RxCamera;
import com.dh.journey.ui.activity.blog.DhBlogPublishTweetActivity;

import java.io.File;

public class CameraSelectFragment extends BaseFragment {
    @BindView(R.id.iv_camera_pic)
    ImageView mCameraPic;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tweet)
    ImageView mTweet;
    @BindView(R.id.question)
    ImageView mQuestion;
    /**
     * Cached root view, so the layout is inflated only once per fragment instance.
     */
    View rootView;
    String mPicPath;
    int mType;
    String mVideoUrl;

    /**
     * The three values are stored under the keys "picPath", "type" and "videoUrl", which
     * onCreateView reads back.
     */
    public static CameraSelectFragment newInstance(String picPath,int type,String videoUrl) {
        CameraSelectFragment cameraSelectFragment=new CameraSelectFragment();
        Bundle arg=new Bundle();
        arg.putString("picPath",picPath);
        arg.putInt("type",type);
        arg.putString("videoUrl",videoUrl);
        cameraSelectFragment.setArguments(arg);
        return cameraSelectFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_camera_select, container, false);
        }
        // This needs the arguments bundle from newInstance; without one, getArguments returns null
        // and these reads throw.
        mPicPath=getArguments().getString("picPath");
        mType=getArguments().getInt("type");
        mVideoUrl=getArguments().getString("videoUrl");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
    private void initView(){
        // mPicPath must be non-null here, because new File throws on a null path.
        MyApplication.imageUtils.load(new File(mPicPath),mCameraPic);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxCamera rxCamera=new RxCamera();
                // Unlike CameraFragment's capture events, this one has only transfer 21 set, with
                // no path or type.
                rxCamera.setTransfer(21);
                RxFlowableBus.getInstance().post("camera",rxCamera);
            }
        });
        mTweet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity,DhBlogPublishTweetActivity.class);
                intent.putExtra("type",mType);
                intent.putExtra("picPath",mPicPath);
                intent.putExtra("videoUrl",mVideoUrl);
                startActivity(intent);
                // The host activity is finished after starting the publish screen, so back from
                // there does not return to this preview.
                mActivity.finish();
            }
        });
    }
}
