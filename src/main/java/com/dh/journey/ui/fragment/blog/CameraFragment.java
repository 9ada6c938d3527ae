/*
 * Hosts a full-screen JCameraView that takes a photo on a tap and records a video on a long press,
 * with videos saved under a "journey" folder in external storage. Each finished capture has a
 * still image saved through FileUtil and is announced as an RxCamera event on the "camera" channel
 * of RxFlowableBus, marked transfer 22 with type 0 for a photo and 1 for a video. A camera error
 * closes the host activity with result code 103. The camera is started and stopped together with
 * the fragment's resume and pause.
 */
package com.dh.journey.ui.fragment.blog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.model.rxjava.RxCamera;

import java.io.File;

/**
 * Describe: 文艺随拍
 */

public class CameraFragment extends BaseFragment implements FragmentBackHandler {
    /**
     * Set by CameraFragment_ViewBinding from the view with id jcameraview; it is null before
     * binding and after unbind.
     */
    @BindView(R.id.jcameraview)
     JCameraView jCameraView;

    /**
     * Cached root view, so the layout is inflated only once and a recreated view reuses the same
     * hierarchy.
     */
    View rootView;

    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_camera, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView dereferences jCameraView, so it must run only after the view has been bound.
        initView();
    }
    private void initView(){
//设置视频保存路径
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "journey");
        // Enables both capture modes, which matches the tip: a tap takes a photo and a long press
        // records a video.
        jCameraView.setFeatures(JCameraView.BUTTON_STATE_BOTH);
        jCameraView.setTip("轻触拍照，长按摄影");
        jCameraView.setMediaQuality(1600000);
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Log.i("CJT", "camera error");
                Intent intent = new Intent();
                // An empty intent with result code 103 lets the launching activity tell a camera
                // failure apart from a normal close.
                mActivity.setResult(103, intent);
                mActivity.finish();
            }

            @Override
            public void AudioPermissionError() {
                // A missing audio permission only shows a toast, and the fragment stays open.
                Toast.makeText(mActivity, "给点录音权限可以?", Toast.LENGTH_SHORT).show();
            }
        });

        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
             String picPath = FileUtil.saveBitmap("journey", bitmap);
                RxCamera rxCamera=new RxCamera();
                rxCamera.setPicPath(picPath);
                // Transfer 22 with type 0 marks a finished photo; the video branch sends the same
                // transfer with type 1.
                rxCamera.setTransfer(22);
                rxCamera.setType(0);
                RxFlowableBus.getInstance().post("camera",rxCamera);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                String picPath = FileUtil.saveBitmap("journey", firstFrame);
                RxCamera rxCamera=new RxCamera();
                rxCamera.setPicPath(picPath);
                rxCamera.setVideoUrl(url);
                rxCamera.setTransfer(22);
                rxCamera.setType(1);
                RxFlowableBus.getInstance().post("camera",rxCamera);

            }
        });

        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
               // The left button closes the host activity without posting any event.
               mActivity.finish();
            }
        });
        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming the camera view here and pausing it in onPause ties the camera's use to the
        // fragment's visible lifetime.
        jCameraView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        jCameraView.onPause();
    }
    @Override
    public boolean onBackPressed() {
        // Back is always consumed by returning true, after the host activity has been finished.
        mActivity.finish();
        return true;
    }
}
