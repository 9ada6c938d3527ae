/*
 * Base activity that adds each instance to ActivityCollector and the static mActivities list on
 * create, and removes it from both and from destoryMap on destroy. It tracks foreground state in
 * an instance flag and in Constant.isForegroud, and binds ButterKnife whenever a layout is set. It
 * also offers a lazily built loading dialog, a permission flow with a single pending listener,
 * keyboard helpers and closing activities by registered name.
 */
package com.dh.journey.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dh.journey.constants.Constant;
import com.dh.journey.listener.PermissionListener;
import com.dh.journey.ui.activity.ActivityCollector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * 所有界面的基类：登记到 ActivityCollector 与 mActivities，setContentView 后绑定 ButterKnife，
 * 提供加载框、运行时权限申请、软键盘和按名字关闭界面等公共方法。
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * One request code is shared by every permission request from this activity; results carrying
     * other codes are ignored.
     */
    private static final int REQUEST_CODE_PERMISSION = 1000;

    /**
     * 当前存活的界面，MyApplication.recreate() 换字体时逐个重建。
     */
    public static List<Activity> mActivities = new LinkedList<>();

    /**
     * addDestoryActivity 登记的界面，destoryActivity 按名字关闭。
     */
    private static Map<String, Activity> destoryMap = new HashMap<>();

    protected Activity mActivity;
    protected Context mContext;
    private ProgressDialog progressDialog;
    private PermissionListener mPermissionListener;
    private boolean foreground;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        ActivityCollector.addActivity(this);
        mActivities.add(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after super.setContentView means the layout's views exist when ButterKnife looks
        // them up.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
        // Constant.isForegroud is shared by all activities, so it holds whatever the latest resume
        // or pause set. When one activity pauses and the next then resumes, it ends up true.
        Constant.isForegroud = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
        Constant.isForegroud = false;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed, so it is not left attached to
        // a destroyed window.
        dismissProgressDialog();
        ActivityCollector.removeActivity(this);
        mActivities.remove(this);
        // Removes every map entry pointing at this activity, whatever name it was registered
        // under.
        destoryMap.values().removeAll(Collections.singleton(this));
        super.onDestroy();
    }

    public boolean isForegroud() {
        return foreground;
    }

    public ProgressDialog showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog is never shown while finishing or when already showing, and the same instance
        // is reused on every call.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void toastShow(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 申请运行时权限：已全部授予时直接 onGranted，否则系统弹框后按结果回调。
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        // Only the latest listener is kept, so a second request before the first result replaces
        // it.
        mPermissionListener = listener;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // When every permission is already granted, onGranted runs synchronously and no system
            // dialog appears.
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION || mPermissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty grantResults, as when the request is interrupted, counts as a denial and
        // onDenied receives an empty list.
        if (denied.isEmpty() && grantResults.length > 0) {
            mPermissionListener.onGranted();
        } else {
            mPermissionListener.onDenied(denied);
        }
    }

    /**
     * 软键盘开着就关，关着就开。
     */
    public void hintOrShowKb() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showSoftInput(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void addDestoryActivity(Activity activity, String activityName) {
        // Registering a second activity under the same name replaces the first entry.
        destoryMap.put(activityName, activity);
    }

    public static void destoryActivity(String activityName) {
        // Removing the entry means a second call with the same name does nothing.
        Activity activity = destoryMap.remove(activityName);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 退出应用：关闭所有登记的界面。
     */
    public void exitApp() {
        // Iterates over a copy so ActivityCollector.activitys can change while activities finish
        // without disturbing the loop.
        List<BaseActivity> activities = new ArrayList<>(ActivityCollector.activitys);
        for (BaseActivity activity : activities) {
            activity.finish();
        }
    }
}
