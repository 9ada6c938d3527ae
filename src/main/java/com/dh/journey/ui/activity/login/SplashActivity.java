/*
 * Runs the launch screen. onCreate records a start time, sets stored flags and the screen size,
 * then asks for SMS permissions and after that for phone, camera, location and audio permissions.
 * Once the second set is granted, a first launch shows a three-page guide whose last page sends
 * message 0 when tapped, while later launches send message 0 at once. The handler sends users with
 * no token, or a realauthstatus other than 1, to LoginActivity; otherwise it asks the presenter
 * for the user. checkUserToken or checkUserTokenError then routes to registration, the main screen
 * or login, mostly through checkDelay.
 */
package com.dh.journey.ui.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.constants.Constant;
import com.dh.journey.db.CommonSPHelper;
import com.dh.journey.db.ConfigSPHelper;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.listener.PermissionListener;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.presenter.login.SplashPresenter;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.ui.activity.blog.DhBlogActivity;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.ui.fragment.login.GuideFragment;
import com.dh.journey.util.PhoneUtils;
import com.dh.journey.util.ScreenUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.SplashView;
import com.socks.library.KLog;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements SplashView {

    /**
     * Minimum time in ms, counted from onCreate, that checkDelay keeps the splash on screen before
     * a navigation runnable runs.
     */
    private static final long DEFALT_DELAY = 500;
    @BindView(R.id.select_lin)
    LinearLayout select_lin;
    @BindView(R.id.root)
    AutoRelativeLayout mRoot;
    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.viewPager)
    ViewPager mViewpager;
    @BindView(R.id.select_1)
    TextView select_1;
    @BindView(R.id.select_2)
    TextView select_2;
    @BindView(R.id.select_3)
    TextView select_3;
    TelephonyManager telephonyManager;
    String imei;
    /**
     * Set in onCreate; checkDelay measures elapsed time from this value.
     */
    long startTime =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the superclass gets no saved state to
        // restore, so each launch builds this screen fresh.
        super.onCreate(null);
        getAction();
        setContentView(R.layout.activity_splash);
        startTime = System.currentTimeMillis();
        CommonSPHelper.getInstance().setNationFlage("1");
        // Copies the stored add-user type into a static field on ActivityCollector, where other
        // screens can read it.
        ActivityCollector.type = CommonSPHelper.getInstance().getAddUserType();
        initView();
    }
    private void getAction(){
        Intent intent = getIntent();
        String intentScheme = intent.getScheme();
        String data = intent.getDataString();

        Uri uri = intent.getData();
        if (uri != null) {
            String url = uri.toString();
            String scheme = uri.getScheme();
            uri.getHost();
            uri.getPort();
            uri.getPath();
            uri.getEncodedPath();
            uri.getQuery();
            String id = uri.getQueryParameter("tool_id");


        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Screen size goes into static Constant fields before the permission chain starts;
        // requestPerSms begins that chain.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        Constant.screenWidth = ScreenUtils.getScreenWidth();
        Constant.screenHeight = ScreenUtils.getScreenHeight();
        requestPerSms();

    }
    /**
     * Maps a pager position to the three indicator dots: 1 checks the second, 2 checks the third,
     * and any other value, including 0, checks the first.
     */
    public void setSelect(int index){ //设置引导页指示器的选中状态
        switch (index) {
            case 1:
                select_1.setBackgroundResource(R.drawable.guide_uncheck);
                select_2.setBackgroundResource(R.drawable.guide_checked);
                select_3.setBackgroundResource(R.drawable.guide_uncheck);
                break;
            case 2:
                select_1.setBackgroundResource(R.drawable.guide_uncheck);
                select_3.setBackgroundResource(R.drawable.guide_checked);
                select_2.setBackgroundResource(R.drawable.guide_uncheck);
                break;
            default://0
                select_2.setBackgroundResource(R.drawable.guide_uncheck);
                select_1.setBackgroundResource(R.drawable.guide_checked);
                select_3.setBackgroundResource(R.drawable.guide_uncheck);
                break;
        }
    }

    private void setGuideData() {
        mViewpager.setVisibility(View.VISIBLE);
        // The first-launch flag is set to 1 as soon as the guide appears, so the next launch skips
        // the guide even if the user leaves before the last page.
        CommonSPHelper.getInstance().setAppIsFirst(1);
        mLogo.setVisibility(View.GONE);
        mTip.setVisibility(View.GONE);
        select_lin.setVisibility(View.VISIBLE);
        // Three images give three pages, which matches the three indicator dots handled by
        // setSelect.
        List<Integer> data = new ArrayList<>();
        data.add(R.mipmap.iv_loading_1);
        data.add(R.mipmap.iv_loading_2);
        data.add(R.mipmap.iv_loading_3);
        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(getSupportFragmentManager());
        adapter.setPic(data);
        adapter.setContext(mActivity);
        mViewpager.setAdapter(adapter);
        // Only onPageSelected does work, so the dots follow the page the user settles on.
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 申请权限
     */
    private void requestPer() {
        // On a grant, startup continues. On a denial, nothing moves startup forward; the dialog's
        // confirm button calls requestPer again, and cancel only dismisses the dialog.
        requestRuntimePermission(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.MODIFY_AUDIO_SETTINGS},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        try {
                            //判断是否有悬浮窗权限
                            if (!Settings.canDrawOverlays(SplashActivity.this)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                builder.setMessage("检测到您还没有打开悬浮窗权限，是否去打开？");
                                builder.setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //打开悬浮窗权限
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                        startActivityForResult(intent, 101);
                                    }
                                });
                                builder.setNegativeButton("暂不打开", null);
                                builder.create().show();
                            }
                            imei = PhoneUtils.getIMEI(mActivity);
                            Params.setImei(imei);
                            // A stored value of 0 means the guide has never been shown.
                            // setGuideData changes it to 1, so only that first launch sees the
                            // pager.
                            if (CommonSPHelper.getInstance().getAppIsFirst() == 0) {
                                setGuideData();
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        imei = "unkown driver";

                        AlertDialog.Builder m_Dialog = new AlertDialog.Builder(mActivity);
                        m_Dialog.setMessage("此权限为必须权限，请去设置");
                        m_Dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        m_Dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                requestPer();
                                dialogInterface.dismiss();

                            }
                        });
                        m_Dialog.show();
                    }
                });
    }

    /**
     * The SMS result does not change the flow: both grant and denial go on to requestPer.
     */
    private void requestPerSms() {
        requestRuntimePermission(new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        requestPer();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        requestPer();
                    }
                });
    }

    /**
     * Created during field initialisation on the main thread, so it posts to the main looper.
     * Message 0 is the only case handled; it is sent from onGranted and from the last guide page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // An empty token, or a realauthstatus other than 1, goes to login once the
                    // minimum splash time has passed.
                    if (TextUtils.isEmpty(Me.getToken()) || Me.getRealauthstatus() != 1) {
                        checkDelay(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(SplashActivity.this,
                                        LoginActivity.class));
                                finish();
                            }
                        });
                    } else {
                        KLog.i("---");
                        // Otherwise the presenter fetches the user. The view callbacks
                        // checkUserToken and checkUserTokenError below then decide where to
                        // navigate.
                        mvpPresenter.geMyself();
                        mvpPresenter.getImagePre();
                    }
                    break;
            }
        }
    };

    /**
     * Posts run so it starts no sooner than DEFALT_DELAY after startTime. For example, with
     * startTime 1000 and now 1200, delay is 200 and run is posted 300 ms later. With now 1700,
     * delay is 700, above 500, so it is posted at once. A delay of exactly 500 goes to postDelayed
     * with 0.
     */
    private void checkDelay(Runnable run){
        long time = System.currentTimeMillis();
        long delay = time - startTime;
        Log.d("SplashActivity","===checkDelay=== delay : " + delay );
        if (delay > DEFALT_DELAY){
            handler.post(run);
        } else {
            handler.postDelayed(run,DEFALT_DELAY - delay);
        }
    }


    private void sucToMain() {
        // A stored default page of 1 opens DhBlogActivity; 0 or any other value opens
        // DhChatActivity.
        int defalt = ConfigSPHelper.getInstance().getDefaultPage();
        Intent intent;
        switch (defalt) {
            case 0:
                intent = new Intent(this, DhChatActivity.class);
                break;

            case 1:
                intent = new Intent(this, DhBlogActivity.class);
                break;

            default:
                intent = new Intent(this, DhChatActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void checkUserToken(MySelf self) {
        // Success needs a non-null result whose code is the string "200"; anything else falls to
        // the error branch below.
        if (self != null && self.getCode().equals("200")) {
            // Data with an empty name sends the user to RegisterAfterActivity with the stored
            // mobile and password. This path skips checkDelay.
            if (self.getData() != null && StringUtils.isEmpty(self.getData().getName())) {
                Intent intent = new Intent(mActivity, RegisterAfterActivity.class);
                intent.putExtra("mobile", UserSPHelper.getInstance().getUserMobile());
                intent.putExtra("pwd", UserSPHelper.getInstance().getUserPwd());
                startActivity(intent);
                finish();
            }else {
                // Null data goes straight to login with a snackbar, without the minimum delay.
                if(self.getData() == null){
                    SnackbarUtil.showSnackShort(mRoot, "获取信息异常，请重新登录！");
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    return;
                }
                // The user data is copied into Me before imToken is requested, and the main screen
                // opens after the minimum splash time.
                Me.populateFromUser(self.getData());
                mvpPresenter.imToken();
                checkDelay(new Runnable() {
                    @Override
                    public void run() {
                        sucToMain();
                    }
                });
            }
        } else {
            // Uses the server's message when there is one and it is not empty; otherwise it shows
            // the generic re-login text.
            String msg = "获取信息异常，请重新登录！";
            if (self != null &&  !StringUtils.isEmpty(self.getMsg())) {
                msg = self.getMsg();
            }
            SnackbarUtil.showSnackShort(mRoot, msg);
            checkDelay(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this,
                            LoginActivity.class));
                    finish();
                }
            });
        }
    }

    @Override
    public void checkUserTokenError(String message) {
        // An empty or null error message is replaced by the same generic re-login text before it
        // is shown.
        if (StringUtils.isEmpty(message)) {
            message = "获取信息异常，请重新登录！";
        }
        SnackbarUtil.showSnackShort(mRoot, message);
        checkDelay(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this,
                        LoginActivity.class));
                finish();
            }
        });
    }


    /**
     * Pages are built from the picture list. setPic must be called before the adapter is attached,
     * because getCount reads pic.size().
     */
    class GuideViewPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private List<Integer> pic;

        public GuideViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setPic(List<Integer> pic) {
            this.pic = pic;
        }

        @Override
        public int getCount() {
            return pic.size();
        }

        @Override
        public Fragment getItem(final int position) {
            Bundle bundle = new Bundle();
            // Each fragment receives its page index and drawable id as arguments.
            bundle.putInt("index", position);
            bundle.putInt("img", pic.get(position));
            // Only position 2, the third and last page, reacts to a click by sending message 0 to
            // continue startup; clicks on earlier pages do nothing.
            GuideFragment guideFragment = new GuideFragment(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == 2) {
                        handler.sendEmptyMessage(0);
                    }
                }
            });
            guideFragment.setArguments(bundle);

            return guideFragment;
        }
    }
}
