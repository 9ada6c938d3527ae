/* Stand-in for CameraView (cjt2325): the camera opened on resume through android.hardware.Camera,
 * as the real view does, and a capture button ("拍照") whose tap takes a picture, handed to the
 * listener as a bitmap; without a camera the error listener hears of it (the real library is not
 * served here; no preview and no video recording). */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    public static final int BUTTON_STATE_BOTH = 0x103;

    private final TextView mTip;
    private ErrorListener mErrorListener;
    private ClickListener mLeftClickListener;
    private JCameraListener mJCameraListener;
    private Camera mCamera;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mTip = new TextView(context);
        mTip.setTextColor(Color.WHITE);
        addView(mTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView back = new TextView(context);
        back.setText("\u2190");
        back.setTextSize(24);
        back.setTextColor(Color.WHITE);
        back.setPadding(40, 40, 40, 40);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClickListener != null) {
                    mLeftClickListener.onClick();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        View capture = new View(context);
        capture.setContentDescription("拍照");
        capture.setBackgroundColor(Color.WHITE);
        capture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        addView(capture, new LayoutParams(160, 160, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Nothing is recorded here, so the path, features and quality are not used.
     */
    public void setSaveVideoPath(String path) {
    }

    public void setFeatures(int state) {
    }

    public void setMediaQuality(int quality) {
    }

    public void setTip(String tip) {
        mTip.setText(tip);
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        mJCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        mLeftClickListener = clickListener;
    }

    public void setRightClickListener(ClickListener clickListener) {
    }

    /**
     * Opens the camera; when there is none, the error listener hears of it once the caller's code
     * has returned.
     */
    public void onResume() {
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mErrorListener != null) {
                        mErrorListener.onError();
                    }
                }
            });
            return;
        }
        mCamera.startPreview();
    }

    public void onPause() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    private void takePicture() {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null && mJCameraListener != null) {
                    mJCameraListener.captureSuccess(bitmap);
                }
            }
        });
    }
}
