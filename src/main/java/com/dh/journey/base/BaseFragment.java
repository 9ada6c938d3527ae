/*
 * Base fragment that keeps the host Activity from onAttach, binds ButterKnife to the view a
 * subclass created, and releases that binding when the view is destroyed. requestRuntimePermission
 * stores its listener and then either answers at once or asks the system.
 * onRequestPermissionsResult later reports to that same stored field, so only the listener of the
 * most recent request is called back.
 */
package com.dh.journey.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.dh.journey.listener.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：onViewCreated 时绑定 ButterKnife（子类自己 inflate 视图），onDestroyView 解绑；
 * mActivity 为宿主界面；提供运行时权限申请。
 */
public class BaseFragment extends Fragment {
    /**
     * Request code that onRequestPermissionsResult checks, so it reacts only to results of its own
     * requests and ignores all others.
     */
    private static final int REQUEST_CODE_PERMISSION = 1001;

    protected Activity mActivity;
    private Unbinder unbinder;
    private PermissionListener mPermissionListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity. mActivity is
        // null until onAttach, so toastShow and the permission checks need the fragment to be
        // attached.
        mActivity = (Activity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the bound views when the
        // fragment's view goes away while the fragment itself lives on.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void toastShow(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 申请运行时权限：已全部授予时直接 onGranted，否则系统弹框后按结果回调。
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        // Only permissions that are not granted yet are requested. For example, if camera is
        // already granted, a request for camera and storage asks the system for storage alone.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            requestPermissions(denied.toArray(new String[denied.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // No callback at all is made when the request code is another one, when no listener is
        // set, or when the result array is empty (an interrupted request).
        if (requestCode != REQUEST_CODE_PERMISSION || mPermissionListener == null || grantResults.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // permissions and grantResults are parallel arrays, so index i names the
                // permission whose result is grantResults[i].
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            mPermissionListener.onGranted();
        } else {
            mPermissionListener.onDenied(denied);
        }
    }
}
