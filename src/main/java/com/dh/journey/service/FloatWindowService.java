/*
 * Shows a draggable overlay window above other apps during an RTC call and reopens the call screen
 * when it is tapped. Binding drives setup: onBind reads rtcType, builds the window in initWindow
 * and wires touches in initFloating. It then returns a MyBinder, which hands out the local video
 * surface and accepts the RTCAuthInfo used on tap. A time listener on MyApplication.binder
 * refreshes the timer text. onTouch drags the window and snaps it to a side on release, and
 * onDestroy removes it.
 */
package com.dh.journey.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.ui.activity.rtc.AliRtcChatActivity;
import com.dh.journey.ui.activity.rtc.RTCAuthInfo;

import org.webrtc.sdk.SophonSurfaceView;

public class FloatWindowService extends Service implements View.OnTouchListener {

    private WindowManager.LayoutParams wmParams;
    private WindowManager mWindowManager;
    private LayoutInflater inflater;
    private View mFloatingLayout;  // 桌面悬浮窗
    private SophonSurfaceView sf_local_view;
    private TextView timeT;
    private RTCAuthInfo rtcAuthInfo;

    /**
     * 12 inflates dlg_floatview with the local surface view, 13 inflates dlg_floatview_voice, and
     * any other value adds no window.
     */
    private int rtcType;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // Defaults to 1 when the extra is absent, which matches neither 12 nor 13, so no window is
        // added and initFloating returns at once.
        rtcType = intent.getIntExtra("rtcType", 1);
        initWindow();
        initFloating();
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFloatingLayout != null) {
            mWindowManager.removeView(mFloatingLayout);
            mFloatingLayout = null;
        }
    }

    private void initWindow() {
        mWindowManager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        wmParams = getParams_2();
        // With TOP|RIGHT gravity, x counts leftward from the right edge and y downward from the
        // top, so the window starts flush right, 120 px down.
        wmParams.gravity = Gravity.TOP | Gravity.RIGHT;
        wmParams.x = 0;
        wmParams.y = 120;

        inflater = LayoutInflater.from(getApplicationContext());

        if (rtcType == 12) {
            mFloatingLayout = inflater.inflate(R.layout.dlg_floatview, null);
            sf_local_view = mFloatingLayout.findViewById(R.id.sf_local_view);
            timeT = mFloatingLayout.findViewById(R.id.time);
            TextView tv = mFloatingLayout.findViewById(R.id.dlg_text);
            mWindowManager.addView(mFloatingLayout, wmParams);
        } else if (rtcType == 13) {
            mFloatingLayout = inflater.inflate(R.layout.dlg_floatview_voice, null);
            timeT = mFloatingLayout.findViewById(R.id.time);
            mWindowManager.addView(mFloatingLayout, wmParams);
        }

        MyApplication.binder.setTimeListner(new ForegroundService.TimeListener() {
            @Override
            public void getTime(int len) {
                if (timeT != null) {
                    if (MyApplication.isconnection) {
                        // len is split into minutes and seconds, each zero-padded to two digits;
                        // 75 gives "01 : 15" after the in-call label.
                        timeT.setText("通话中：" + String.format("%02d", len / 60) + " : " + String.format("%02d", len % 60));
                    } else {
                        timeT.setText("正在呼叫-");
                    }

                    // At exactly 60, a call-ended toast shows and the text switches to the ended
                    // label, replacing what was set just above.
                    if (len == 60) {
                        Toast.makeText(MyApplication.mContext, "通话结束", Toast.LENGTH_SHORT).show();
                        timeT.setText("通话结束");
                    }
                }
            }

            @Override
            public void missedCall() {

                MyApplication.unbindFloat();
            }

            @Override
            public void addUser() {

            }
        });
    }

    private WindowManager.LayoutParams getParams_2() {
        wmParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from Android 8.0, while older
        // versions use TYPE_PHONE; either needs the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8.0+
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // Not focusable and not touch-modal, so key input stays with the app underneath and
        // touches outside the window pass through to what lies below.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        int width = 100;
        int height = 200;

        if (rtcType == 12) {
            width = MyApplication.dp2px(120);
            height = MyApplication.dp2px(170);
        } else if (rtcType == 13) {
            width = MyApplication.dp2px(80);
            height = MyApplication.dp2px(80);
        }

        wmParams.width = width;
        wmParams.height = height;
        return wmParams;
    }

    private void initFloating() {
        if (mFloatingLayout == null) {
            return;
        }
        RelativeLayout layout = mFloatingLayout.findViewById(R.id.trtc_video_view_layout_float);
        layout.setOnTouchListener(this);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FloatWindowService.this, AliRtcChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("rtcMsgType", rtcType);
                intent.putExtra("rtcAuthInfo", rtcAuthInfo);
                startActivity(intent);
            }
        });
    }

    private boolean isMove;
    private int mTouchStartX, mTouchStartY, mTouchCurrentX, mTouchCurrentY;
    private int mStartX, mStartY, mStopX, mStopY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                mTouchStartX = (int) event.getRawX();
                mTouchStartY = (int) event.getRawY();
                mStartX = (int) event.getRawX();
                mStartY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mTouchCurrentX = (int) event.getRawX();
                mTouchCurrentY = (int) event.getRawY();
                // The x delta is reversed because x is measured from the right edge: moving the
                // finger 30 px right lowers x by 30, which shifts the window right.
                wmParams.x += mTouchStartX - mTouchCurrentX;
                wmParams.y += mTouchCurrentY - mTouchStartY;
                mWindowManager.updateViewLayout(mFloatingLayout, wmParams);
                mTouchStartX = mTouchCurrentX;
                mTouchStartY = mTouchCurrentY;
                break;
            case MotionEvent.ACTION_UP:
                // On release the window snaps horizontally. With a 1080 px screen and a 240 px
                // window, the threshold is 540 - 120 = 420, so an x of 500 becomes 1080 - 240 =
                // 840 and an x of 300 becomes 0. With right gravity, 0 is flush against the right
                // edge.
                mStopX = (int) event.getRawX();
                mStopY = (int) event.getRawY();

                //解决小窗口吸附贴边问题
                if (wmParams.x > getResources().getDisplayMetrics().widthPixels / 2 - wmParams.width / 2) {
                    //居右显示
                    wmParams.x = getResources().getDisplayMetrics().widthPixels - wmParams.width;
                } else {
                    //居左显示
                    wmParams.x = 0;
                }
                mWindowManager.updateViewLayout(mFloatingLayout, wmParams);

                // A shift of 5 px or more in screen coordinates counts as a drag.
                if (Math.abs(mStartX - mStopX) >= 5 || Math.abs(mStartY - mStopY) >= 5) {
                    isMove = true;
                }
                break;
            default:
                break;
        }

        // After a drag, returning true consumes ACTION_UP, so the click listener does not reopen
        // the call screen. For DOWN, MOVE and a short tap it returns false, and the click goes
        // ahead.
        return isMove;
    }

    public class MyBinder extends Binder {

        public FloatWindowService getService() {
            return FloatWindowService.this;
        }

        public SophonSurfaceView getSopView() {
            return sf_local_view;
        }

        /**
         * Must be called before the window is tapped, or the call screen receives a null
         * rtcAuthInfo extra.
         */
        public void setRtcAuthInfo(RTCAuthInfo info) {
            rtcAuthInfo = info;
        }
    }
}
