/*
 * Base RxJava observer for network calls that routes each result to onSuccess or onFailure and
 * ends with onFinish. onNext branches on the response code string and onError branches on the
 * exception. Some codes instead log the user out by clearing stored config; in onNext they also
 * open the login screen and finish tracked activities.
 */
package com.dh.journey.net;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.db.ConfigSPHelper;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.ui.activity.login.LoginActivity;
import com.dh.journey.util.TagAliasUtils;
import com.socks.library.KLog;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/**
 * des:请求结果
 */

public abstract class ApiCallback<M extends BaseEntity> implements Observer<M> {
    CompositeDisposable compositeDisposable;

    public ApiCallback(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Clearing this CompositeDisposable cancels the request. A null composite throws here, at
        // subscribe time.
        compositeDisposable.add(d);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String msg = "";
        String code = "";
        if (e instanceof HttpException) {
            code = ((HttpException) e).code() + "";
            msg = ((HttpException) e).getMessage();
            KLog.i("code=" + code);

            if("502".equals(code)||"404".equals(code)){
              msg = MyApplication.getContext().getResources().getString(R.string.net_exception);
            }
            // These codes run the logout side effects but do not replace msg, so onFailure still
            // receives the HTTP message.
            if("500504".equals(code)||"500506".equals(code)){
                TagAliasUtils.getOutJpush(); //被其它设备踢下线
                ConfigSPHelper.getInstance().clear();
                RxFlowableBus.getInstance().post("tokenError", true);
            }
        } else {
            msg = e.getMessage();
        }

        // Checked last, so when no network is available this message wins over any HTTP or
        // exception text.
        if (!MyApplication.isNetworkAvailable(MyApplication.getContext())) {
            msg = MyApplication.getContext().getResources().getString(R.string.please_check_net);
        }
        Log.d("erreo", msg + "");

        if (!TextUtils.isEmpty(msg))
            onFailure(msg);
        onFinish();
    }

    @Override
    public void onNext(M m) {
        if (m == null) {
            onFailure(MyApplication.getContext().getResources().getString(R.string.please_check_net));
        } else {
            String code = m.getCode();
            //token 失效，回到登录页重新登录
            if ("500".equals(code) || "500502".equals(code) || "500503".equals(code) || "500504".equals(code) || "500505".equals(code)|| "500506".equals(code)) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an activity.
                MyApplication.mContext.startActivity(new Intent(MyApplication.mContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                Me.clear();
                ConfigSPHelper.getInstance().clear();
                UserSPHelper.getInstance().clear();
                for(int i = 0;i<ActivityCollector.activitys.size();i++){
                    ActivityCollector.activitys.get(i).finish();
                }
                Toast.makeText(MyApplication.mContext, "账号在另外一台设备登录，请重新登录", Toast.LENGTH_SHORT).show();

            } else if ("200".equals(code)) {
                // Codes 200, 400, 810 and 0 all reach onSuccess, so a body with code "400" counts
                // as success.
                onSuccess(m);
            } else if ("400".equals(code)) {

                onSuccess(m);
            } else if ("810".equals(code)) {
                onSuccess(m);

            } else if ("0".equals(code)) {
                onSuccess(m);

            } else if ("100".equals(code)) {
                // Code 100 passes an empty string to onFailure and shows the server message as a
                // toast instead.
                onFailure("");
                Toast.makeText(MyApplication.mContext, m.getMsg(), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(MyApplication.mContext, m.getMsg(), Toast.LENGTH_SHORT).show();
                onFailure(m.getMsg());
            }
            // Runs for every non-null response, whatever its code, but not for a null one.
            ActivityCollector.getTopActivity().dismissProgressDialog();
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onSuccess(M m);

    public abstract void onFailure(String msg);

    public abstract void onFinish();
}
