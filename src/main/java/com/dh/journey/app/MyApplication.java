/*
 * Sets up the process at start-up and holds state that the rest of the app reads through static
 * members. onCreate first stores the application context, then sets up crash handling, layout
 * scaling, screen metrics, language, image tools and the channel. In the LeakCanary analysis
 * process it stops there; otherwise it goes on to the database helper, sound, push, media picker
 * and verification SDKs, the saved font, analytics and a remote config request. Static methods
 * bind and unbind the foreground and floating-window services and keep their binders and
 * connections in static fields. Font changes arrive over an Rx event bus and recreate the
 * registered activities.
 */
package com.dh.journey.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.security.rp.RPSDK;
import com.bilibili.boxing.BoxingMediaLoader;
import com.belrovio.app.CApp;
import com.belrovio.eventmanager.RxFlowableBus;
import com.belrovio.image.ImageUtils;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.TypeFaceSPHelper;
import com.dh.journey.glideengine.BoxingGlideLoader;
import com.dh.journey.greendao.gen.DaoUtil;
import com.dh.journey.model.ConfigureEntity;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.UserReq;
import com.dh.journey.service.FloatWindowService;
import com.dh.journey.service.ForegroundService;
import com.dh.journey.swipbackhelper.CustomApplication;
import com.dh.journey.ui.activity.rtc.RTCAuthInfo;
import com.dh.journey.util.ChangeLanguageHelper;
import com.dh.journey.util.ChannelUtil;
import com.dh.journey.util.CrashHandler;
import com.dh.journey.util.RingManager;
import com.dh.journey.util.ScreenUtils;
import com.dh.journey.util.StringUtils;
import com.dh.journey.util.font.TypeFontUtils;
import com.dh.journey.widget.video.SampleCoverVideo;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.autolayout.config.AutoLayoutConifg;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyApplication extends CustomApplication {

    /**
     * Set at the start of onCreate; every static helper below that reads mContext, including
     * getContext, assumes onCreate has already run.
     */
    public static Context mContext;
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;

    public static WindowManager mWdm;//全局悬浮窗

    /**
     * Both binders are filled by the connection callbacks in the bind methods and cleared by the
     * matching unbind methods, so they stay null while no service is connected.
     */
    public static ForegroundService.MyForegroundBinder binder;//绑定的服务
    public static FloatWindowService.MyBinder mybinder;//绑定的服务
    /**
     * 创建数据库的一些方法
     */
    public static DaoUtil daoUtil;

    /**
     * 音频播放工具类
     */
    public static RingManager ringManager;

    //绑定服务是否正在通话
    public static boolean isconnection = false;

    //音频是否正在准备好
    public static boolean enterInfo = false;

    //麦克风默认打开
    public static boolean IsAudioCapture = true;
    /**
     * mFcamear and isMute, like IsAudioCapture, are set back to true whenever
     * unbindForgroundService runs.
     */
    public static boolean mFcamear = true;
    public static boolean isMute = true;
    public static boolean isCallIn = false;
    public static boolean isMecall = true;//是否是我去拨打别人的
    public static boolean isMeHangUp = false;

    /**
     * 影像列表
     */

    public static Map<String, SampleCoverVideo> map = new HashMap<>();

    private ForegroundService service;
    public static int playType = -1;//判断怎么播放视频
    public static boolean playstop = true;

    public static int videoWidth;
    public static int videoHeight;

    /**
     * 图片工具类
     */
    public static ImageUtils imageUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else because the font handling and the static helpers below read
        // the static context.
        mContext = getApplicationContext();
        initRxListener();
        CApp.setApplication(this);
        CrashHandler crashHandler = new CrashHandler();
        crashHandler.init(this);
        AutoLayoutConifg.getInstance().useDeviceSize();
        screenDensity = getResources().getDisplayMetrics().density;
        mWdm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        ChangeLanguageHelper.init(mContext);
        imageUtils = new ImageUtils(mContext);
        /**
         *工具类初始化
         */
        ScreenUtils.init(mContext);
        initScreenSize();
        String channel = ChannelUtil.getChannel(this);
        Params.setChannel(channel);// 初始化渠道号
        // Everything above also runs in the LeakCanary analysis process; the database, push, font,
        // analytics and remote config setup below runs only in the normal app process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);

        daoUtil = new DaoUtil(mContext);
        ringManager = new RingManager(mContext);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // 相册选择器初始化
        BoxingGlideLoader glideLoader = new BoxingGlideLoader();
        BoxingMediaLoader.getInstance().init(glideLoader);
        //初始化阿里
        RPSDK.initialize(mContext);

        //初始化字体
        if (!StringUtils.isEmpty(TypeFaceSPHelper.getInstance().getTypeIndex())) {
            // The saved index is kept as a string, so a non-numeric value makes Integer.parseInt
            // throw during onCreate.
            selectFontText(Integer.parseInt(TypeFaceSPHelper.getInstance().getTypeIndex()));
        } else {
            // An empty saved index falls back to index 0.
            selectFontText(0);
        }
        /**
         * 友盟初始化：appKey、渠道、设备类型
         */
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY"
                ,channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.setCatchUncaughtExceptions(true);
        // The request is asynchronous, so onCreate returns before the mall switch is known.
        getConf();
    }

    /**
     * 绑定连接
     *
     * @param listener
     */
    public static void bindForgroundService(final View.OnClickListener listener) {
        //监听Serice链接
        forgroundConnection = new ServiceConnection() {
            //Activity与Service建立链接后回调
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is stored before the listener runs so the listener can use
                // MyApplication.binder; the listener receives a null View.
                binder = (ForegroundService.MyForegroundBinder) service;
                listener.onClick(null);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // Each call replaces forgroundConnection, so unbindForgroundService only releases the
        // connection from the latest bind.
        mContext.bindService(new Intent(mContext, ForegroundService.class), forgroundConnection, BIND_AUTO_CREATE);
    }

    private static ServiceConnection forgroundConnection;
    private static ServiceConnection floatConnection;

    //注销服务
    public static void unbindForgroundService() {
        // The audio, camera and mute flags return to true before the service is released, even
        // when the unbind below fails.
        IsAudioCapture = true;
        mFcamear = true;
        isMute = true;
        try {
            if (binder != null)
                binder.cancleRtcn();
            binder = null;
            // unbindService throws IllegalArgumentException for a connection that is not
            // registered, for example on a second unbind; the catch only prints it.
            mContext.unbindService(forgroundConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 绑定一个浮动的Service
     */
    public static void bindFloatService(final RTCAuthInfo rtcAuthInfo, int rtcType, final View.OnClickListener listener) {
        // rtcType reaches the service as an intent extra, while rtcAuthInfo is handed over through
        // the binder once it is connected.
        Intent intent = new Intent(getContext(), FloatWindowService.class);
        intent.putExtra("rtcType", rtcType);
        floatConnection = new ServiceConnection() {
            //Activity与Service建立链接后回调
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mybinder = (FloatWindowService.MyBinder) service;
                // The listener runs before setRtcAuthInfo, so during the click callback the
                // service has not yet received the auth info.
                listener.onClick(null);
                mybinder.setRtcAuthInfo(rtcAuthInfo);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        getContext().bindService(intent, floatConnection, BIND_AUTO_CREATE);
    }

    public static void unbindFloat() {
        try {
            // mybinder is cleared only when unbindService returns normally; if it throws, the old
            // binder stays in place.
            mContext.unbindService(floatConnection);
            mybinder = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取当前应用版本名
     *
     * @return 应用版本名
     */
    public static String getVersion() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to read the package info yields an empty string rather than null.
            return "";
        }
    }

    /**
     * 获取当前手机系统语言。
     *
     * @return 返回当前系统语言。例如：当前设置的是“中文-中国”，则返回“zh_CN”
     */
    public static String getLanguage() {
        Locale l = mContext.getResources().getConfiguration().locale;
        // The result is Locale.getDefault().toString(), which is just a language code such as en
        // when the default locale has no country.
        return Locale.getDefault().toString();
    }

    private void initScreenSize() {
        Resources resources = this.getApplicationContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = displayMetrics.density;
    }

    public static int dp2px(int dpValue) {
        // Rounds to nearest by adding 0.5 before truncating: at density 3.0, 10dp gives 30.5 and
        // returns 30; at density 2.75, 10dp gives 28.0 and returns 28.
        return (int) (dpValue * screenDensity + 0.5f);
    }

    public static int px2dp(int pxValue) {
        // Inverse of dp2px with the same rounding: 45px at density 3.0 gives 15.5 and returns 15.
        return (int) (pxValue / screenDensity + 0.5f);
    }

    public static int sp2px(float sp) {
        // Same formula as dp2px using screenDensity but taking a float: 14sp at density 2.0 gives
        // 28.5 and returns 28.
        return (int) (sp * MyApplication.screenDensity + 0.5f);
    }

    //防止快速点击
    private static long mLastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // A click within 800 ms of the last accepted one counts as a double click and leaves
        // mLastClickTime alone, so the window runs from the accepted click: accepted at 1000,
        // rejected at 1500 and 1800, accepted at 1801. A negative gap, after the clock moves back,
        // is accepted.
        if (0 <= timeD && timeD <= 800) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context or no active network reports false.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            //如果是连接状态则返回true,反之则为false
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    private static String jsessionid = "";

    public static String getJsessionid() {
        return jsessionid;
    }

    public static void setJsessionid(String jsessionid) {
        MyApplication.jsessionid = jsessionid;
    }

    /**
     * Kept so onConfigurationChanged can unregister the exact subscription that initRxListener
     * created.
     */
    Flowable<Integer> flowable;

    private void initRxListener() {
        // The subscription is replaced with a new one on each onConfigurationChanged.
        flowable = RxFlowableBus.getInstance().register("fonts_set");
        // Each integer posted on the "fonts_set" topic is taken as a font index and passed to
        // selectFontText.
        flowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                selectFontText(integer);
            }
        });
    }

    /**
     * 字体
     *
     * @param position
     */
    private void selectFontText(int position) {
        // Index 0 calls replaceTypefaceField, 1 to 4 only show a toast, 5 to 7 load the named font
        // file, and any other index changes no font.
        switch (position) {
            case 0:
                TypeFontUtils.replaceTypefaceField();
                break;
            case 1:
                Toast.makeText(MyApplication.this, "字体文件不存在了~", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(MyApplication.this, "字体文件不存在了~", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(MyApplication.this, "字体文件不存在了~", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(MyApplication.this, "字体文件不存在了~", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                TypeFontUtils.replaceSystemDefaultFont(mContext, "fonts/Carolingia.ttf");
                break;
            case 6:
                TypeFontUtils.replaceSystemDefaultFont(mContext, "fonts/Degrassi.ttf");
                break;
            case 7:
                TypeFontUtils.replaceSystemDefaultFont(mContext, "fonts/mono.ttf");

                break;
        }
        // Activities are recreated after every selection, including the toast cases and unknown
        // indexes, as long as at least one activity is registered.
        if (BaseActivity.mActivities.size()!=0){
            recreate();
        }
    }

    /**
     * 界面重建
     */
    public static void recreate() {
        // Works on a copy so the loop is not disturbed if BaseActivity.mActivities changes while
        // activities recreate.
        List<Activity> activities = new ArrayList<>();
        activities.addAll(BaseActivity.mActivities);
        for (int i = 0; i < activities.size(); i++) {
            Activity act = activities.get(i);
            act.recreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each configuration change replaces the font subscription with a fresh one.
        RxFlowableBus.getInstance().unregister("fonts_set", flowable);
        // The order matters: unregister needs the old flowable field, which initRxListener then
        // overwrites.
        initRxListener();
    }

    private void getConf() {
        AppClient.getRetrofit().create(UserReq.class).getConf().enqueue(new Callback<ConfigureEntity>() {
            @Override
            public void onResponse(Call<ConfigureEntity> call, Response<ConfigureEntity> response) {
                try {
                    // A null body or null data makes this chain throw; the catch logs the message
                    // and the mall switch in Me keeps its previous value.
                    ConfigureEntity body = response.body();
                    Me.setMallSwitch(body.getData().isMallSwitch());
                    // Logs the flag followed directly by the HTTP code, for example true200.
                    Log.d("baseConf",""+body.getData().isMallSwitch()+response.code());
                } catch (Exception e) {
                    Log.d("baseConf",""+e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ConfigureEntity> call, Throwable t) {

            }
        });
    }

}
