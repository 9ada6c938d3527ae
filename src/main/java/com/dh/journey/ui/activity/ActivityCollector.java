/*
 * Keeps a process-wide stack of live BaseActivity instances in a static list. addActivity appends
 * to it and removeActivity drops from it, so the last element counts as the top. Callers can fetch
 * the top activity or one by index, or ask whether any registered activity reports itself in the
 * foreground. getMyself asks the user service for the current user's data asynchronously. A reply
 * carrying one of the listed codes wipes local user state, opens the login screen and finishes the
 * registered activities. Any other reply with data stores the integral in Me and writes it into
 * the optional text views.
 */
package com.dh.journey.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.common.Me;
import com.dh.journey.db.ConfigSPHelper;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.UserReq;
import com.dh.journey.ui.activity.login.LoginActivity;
import com.dh.journey.util.TagAliasUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityCollector {
    /**
     * Insertion order is the stack order. getTopActivity returns the most recently added activity
     * that has not been removed.
     */
    public static List<BaseActivity> activitys = new ArrayList<>();
    public static String uid = "-1";
    public static int type;
    public static int meLogin;


    // 添加
    public static void addActivity(BaseActivity activity) {

        activitys.add(activity);
    }

    public static BaseActivity getTopActivity() {
        if (activitys == null || activitys.size() == 0) {
            return null;
        }
        // Example: after adding A and then B, size is 2, so index 1 returns B.
        return activitys.get(activitys.size() - 1);
    }

    public static BaseActivity getActivity(int index) {
        if (activitys == null || activitys.size() == 0) {
            return null;
        }
        // The empty case returns null first. Otherwise index must be below the list size, because
        // ArrayList.get throws IndexOutOfBoundsException for anything outside that range.
        return activitys.get(index);
    }

    //移除
    public static void removeActivity(BaseActivity activity) {
        // Matching uses equals. An activity that is not registered leaves the list unchanged, and
        // one added twice loses only its first occurrence.
        if (activitys.contains(activity)) {
            activitys.remove(activity);
        }
    }

    public static boolean activityInForeground(BaseActivity activity) {
        return activity.isForegroud();
    }

    public static boolean hasActivityInForeground() {
        // Stops at the first activity that reports itself in the foreground. An empty list falls
        // through to false.
        for (BaseActivity activity : activitys) {
            if (activityInForeground(activity)) {
                return true;
            }
        }
        return false;
    }


    //获取自己的信息 积分
    public static void getMyself(TextView integral, TextView integral_f) {
        // A fresh service proxy is built on each call, and enqueue returns at once. The text views
        // are filled only later, from the callback.
        UserReq userReq = AppClient.getRetrofit().create(UserReq.class);
        Call<MySelf> mySelfCall = userReq.getMyselfData();
        mySelfCall.enqueue(new Callback<MySelf>() {
            @Override
            public void onResponse(Call<MySelf> call, Response<MySelf> response) {
                // A missing body, for example on an HTTP error status, only logs. The views keep
                // their old text.
                if (response.body() == null) {
                    Log.d("Myself", "get Myself failed");
                    return;
                }
                // 账号在其他设备登录：退出登录并回到登录页
                if ("500".equals(response.body().getCode()) || "500502".equals(response.body().getCode())
                        || "500503".equals(response.body().getCode())|| "500504".equals(response.body().getCode())|| "500505".equals(response.body().getCode())|| "500506".equals(response.body().getCode()))
                    {
                        Intent loginIntent = new Intent(MyApplication.mContext, LoginActivity.class);
                        // NEW_TASK is needed here because the activity is started from the
                        // application context rather than from an activity.
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.mContext.startActivity(loginIntent);
                        // Clears the in-memory user, the push alias and both preference stores, so
                        // the next session starts from a blank login.
                        Me.clear();
                        TagAliasUtils.getOutJpush();
                        ConfigSPHelper.getInstance().clear();
                        UserSPHelper.getInstance().clear();
                        // The loop finishes every registered activity, including the most
                        // recently added one.
                        for (int index = 0; index < activitys.size(); index++) {
                            activitys.get(index).finish();
                        }
                        Toast.makeText(MyApplication.mContext, "账号在另外一台设备登录，请重新登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                // The lost-login codes already returned above, so only other codes reach this
                // point.
                if (response != null && response.body().getData() != null) {

                    // The integral is stored in Me first, and both views read it back from Me.
                    Me.setIntegral(response.body().getData().getIntegral());
                    // Either view may be null, which lets a caller refresh only one of them.
                    if(integral != null){
                        integral.setText(Me.getIntegral() + "");
                    }
                    if(integral_f != null){
                        integral_f.setText("积分  "+Me.getIntegral());
                    }
                } else {
                    Log.d("Myself", "get Myself failed");
                }

            }

            // Network failures are ignored. Me and the views stay as they were.
            @Override
            public void onFailure(Call<MySelf> call, Throwable t) {

            }
        });
    }

}
