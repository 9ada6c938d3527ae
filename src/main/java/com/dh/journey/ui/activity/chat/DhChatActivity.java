package com.dh.journey.ui.activity.chat;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.common.Me;
import com.dh.journey.constants.Constant;
import com.dh.journey.customview.BottomNavigationViewHelper;
import com.dh.journey.customview.NoScrollViewPager;
import com.dh.journey.db.CommonSPHelper;
import com.dh.journey.jpush.JpushUtil;
import com.dh.journey.jpush.TagAliasOperatorHelper;
import com.dh.journey.model.ConfigureEntity;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.UserReq;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.ui.activity.MessageReportActivity;
import com.dh.journey.ui.activity.user.AboutActivity;
import com.dh.journey.ui.activity.user.AppSetUpActivity;
import com.dh.journey.ui.activity.user.DhBlogPersonSetupActivity;
import com.dh.journey.ui.activity.user.FeedBackActivity;
import com.dh.journey.ui.activity.user.InvideCodeActivity;
import com.dh.journey.ui.activity.user.QrCodeActivity;
import com.dh.journey.ui.adapter.viewpage.MainTabAdapter;
import com.dh.journey.ui.fragment.chat.DhChatFindFragment;
import com.dh.journey.ui.fragment.chat.DhChatHomeFragment;
import com.dh.journey.ui.fragment.chat.DhChatListFragment;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DhChatActivity extends BaseActivity {
    public static final String RED_BOTTOM_NUM = "RED_BOTTOM_NUM";
    public static final String RED_BOTTOM_NUM2 = "RED_BOTTOM_NUM_item2";
    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @BindView(R.id.bottom_chat_view)
    BottomNavigationView mBottomTab;
    @BindView(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.navigation)
    NavigationView mNavigation;
    Flowable<Boolean> chatFlowable;
    /**
     * 数据区
     */
    private List<BaseFragment> mFragments;
    private MainTabAdapter mTabAdapter;
    private TextView red_num, red_num1;
    private int num = 0;
    private long firstTime = 0;
    ImageView mSetUp;
    ImageView mQrCode;
    ImageView mMenuIcon;
    //标题
    TextView mMenuName;
    //详细信息
    RelativeLayout mMenuTweet;
    private TextView integral;
    private TextView integral_f;
    TextView mTweet;
    RelativeLayout mMenuFollow;
    TextView mFollow;
    RelativeLayout mMenuFans;
    TextView mfans;
    ImageView mHeadIcon;
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"; // 通知权限常量
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";  // 通知数据常量

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhchat);
        mDrawerLayout.setFitsSystemWindows(true);
        mDrawerLayout.setClipToPadding(false);
        if ((CommonSPHelper.getInstance().getNationFlage()).equals("1")) {
            checkNotificationEnable(this);
            CommonSPHelper.getInstance().setNationFlage("-1");
        }
        getConf();
        initView();
        initListener();
        initMenuListener();
        initBottom();
        int currentPage = getIntent().getIntExtra("pre_from", 0);
        selectPage(currentPage);
        chatFlowable = RxFlowableBus.getInstance().register("chatCenter");
        chatFlowable.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    private void initData() {

    }

    private void initBottom() {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) mBottomTab.getChildAt(0);// 底部导航栏对应的ID
        View chat = menuView.getChildAt(0);
        View find = menuView.getChildAt(1);
        BottomNavigationItemView chatItemView = (BottomNavigationItemView) chat;
        BottomNavigationItemView findItemView = (BottomNavigationItemView) find;
        View badge1 = LayoutInflater.from(this).inflate(R.layout.menu_badge, menuView, false);
        View badge2 = LayoutInflater.from(this).inflate(R.layout.menu_badge, menuView, false);
        chatItemView.addView(badge1);
        findItemView.addView(badge2);
        red_num = (TextView) badge1.findViewById(R.id.unread_num);
        red_num1 = (TextView) badge2.findViewById(R.id.unread_num);
        red_num1.setText("");
        //聊天倒数msg红点
        Flowable<Object> redMsg = RxFlowableBus.getInstance().register(RED_BOTTOM_NUM);
        red_num1.setText("");
        if (ActivityCollector.type == 1) {
            red_num1.setVisibility(View.VISIBLE);
        }else {
            red_num1.setVisibility(View.GONE);
        }
        redMsg.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (red_num != null) {
                    num = (int) o;
                    if (num == 0) {
                        red_num.setVisibility(View.GONE);
                        Constant.ShortcutBadger = num;
                        RxFlowableBus.getInstance().post("userCenter", 104);
                    } else {
                        RxFlowableBus.getInstance().post("userCenter", 103);
                        red_num.setVisibility(View.VISIBLE);
                        red_num.setText((num > 99 ? "99+" : num) + "");
                        Constant.ShortcutBadger = num;
                    }
                }

            }
        });
        Flowable<Object> redMsg2 = RxFlowableBus.getInstance().register(RED_BOTTOM_NUM2);
        redMsg2.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (red_num != null) {
                    red_num1.setText("");
                    if (ActivityCollector.type == 1) {
                        red_num1.setVisibility(View.VISIBLE);
                    }else {
                        red_num1.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    public static boolean isEnableV26(Context context, String pkg, int uid) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Method m = notificationManager.getClass().getDeclaredMethod("getService");
            m.setAccessible(true);
            Object iNotificationManager = m.invoke(notificationManager);

            Method m2 = iNotificationManager.getClass()
                    .getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            m2.setAccessible(true);
            return (boolean) m2.invoke(iNotificationManager, pkg, uid);
        } catch (Exception e) {
            return true;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            int value = (int) opPostNotificationValue.get(Integer.class);
            if (Build.VERSION.SDK_INT >= 26) {
                return isEnableV26(context, pkg, uid);
            }
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void checkNotificationEnable(final Context context) {
        if (!isNotificationEnabled(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("检测到您还没有打开通知权限，是否去打开？");
            builder.setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    toSetting(context);
                }
            });
            builder.setNegativeButton("暂不打开", null);
            builder.create().show();
        }
    }

    private static void toSetting(Context context) {
        NotificationManagerCompat.from(context).areNotificationsEnabled();
        Intent localIntent = new Intent();
        //直接跳转到应用详情设置页
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(localIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshDrawerInfo();
    }

    private void initView() {
        initJpush();
        mFragments = new ArrayList<>(3);
        mFragments.add(new DhChatHomeFragment());  //聊天模块
        mFragments.add(new DhChatListFragment());  //博友列表
        mFragments.add(new DhChatFindFragment());  //发现
        initDreawHeadView();
    }

    private void initJpush() {
        JpushUtil.setStyle();
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.isAliasAction = true;
        tagAliasBean.alias = Me.getId();
        TagAliasOperatorHelper.getInstance().handleAction(MyApplication.mContext, 0, tagAliasBean);
    }

    private void initDreawHeadView() {
        mNavigation.setItemIconTintList(null);
        View headerView = mNavigation.inflateHeaderView(R.layout.drawer_header);
        mSetUp = (ImageView) mNavigation.findViewById(R.id.setup);
        mQrCode = (ImageView) mNavigation.findViewById(R.id.qr_code);
        mMenuIcon = (ImageView) headerView.findViewById(R.id.menu_icon);
        mMenuName = (TextView) headerView.findViewById(R.id.menu_name);
        mMenuTweet = (RelativeLayout) headerView.findViewById(R.id.menu_tweet);
        integral_f = (TextView) headerView.findViewById(R.id.integral_f);
        integral = (TextView) headerView.findViewById(R.id.integral);
        mMenuFollow = (RelativeLayout) headerView.findViewById(R.id.menu_follow);
        mMenuFans = (RelativeLayout) headerView.findViewById(R.id.menu_fans);
        mTweet = (TextView) headerView.findViewById(R.id.tweet);
        mFollow = (TextView) headerView.findViewById(R.id.notice);
        mfans = (TextView) headerView.findViewById(R.id.fans);
        mHeadIcon = (ImageView) headerView.findViewById(R.id.menu_icon);
        LinearLayout ll_blog_params = (LinearLayout) headerView.findViewById(R.id.ll_blog_params);
        ll_blog_params.setVisibility(View.GONE);
        refreshDrawerInfo();
        initHeadListener();
    }

    private void refreshDrawerInfo() {
        if (mMenuName != null) {
            mMenuName.setText(Me.getName());
        }
        if (mTweet != null) {
            mTweet.setText(Me.getArticleCount() + "");
        }
        if (mFollow != null) {
            mFollow.setText(Me.getFollowCount() + "");
        }
        if (mfans != null) {
            mfans.setText(Me.getFansCount() + "");
        }
        if (integral_f != null) {
            integral_f.setText("积分  " + Me.getIntegral());
        }
        if (integral != null) {
            integral.setText(Me.getIntegral() + "");
        }
        if (mMenuIcon != null) {
            MyApplication.imageUtils.loadCircle(Me.getHeadimage(), mMenuIcon);
        }
        if (mHeadIcon != null) {
            MyApplication.imageUtils.loadCircle(Me.getHeadimage(), mHeadIcon);
            mHeadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, FriendHomePagerActivity.class);
                    intent.putExtra("userId", Me.getId());
                    intent.putExtra("from", 2);
                    startActivity(intent);
                }
            });
        }
    }

    private void initHeadListener() {
        mSetUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, DhBlogPersonSetupActivity.class));
            }
        });
        mQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DhChatActivity.this, QrCodeActivity.class);
                intent.putExtra("qrcode_type", 0);
                intent.putExtra("intentType", 1);
                startActivity(intent);
            }
        });
        mMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mMenuTweet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mMenuFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, FollowActivity.class);
                intent.putExtra("currentPage", 0);
                startActivity(intent);
            }
        });
        mMenuFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, FollowActivity.class);
                intent.putExtra("currentPage", 1);
                startActivity(intent);
            }
        });
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                ActivityCollector.getMyself(integral, integral_f);
            }


            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void initMenuListener() {
        mNavigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Intent intent = null;
                switch (item.getItemId()) {
                    case R.id.add_fans:
                        intent = new Intent(DhChatActivity.this, InvideCodeActivity.class);
                        break;
                    case R.id.menu_about:
                        intent = new Intent(mActivity, AboutActivity.class);
                        break;
                    case R.id.menu_report:
                        intent = new Intent(mActivity, MessageReportActivity.class);
                        break;
                    case R.id.menu_feedback:
                        intent = new Intent(mActivity, FeedBackActivity.class);
                        break;
                    case R.id.menu_app_setup:
                        intent = new Intent(mActivity, AppSetUpActivity.class);
                        break;
                    case R.id.menu_app_alltimemsg:
                        intent = new Intent(mActivity, TimeMsgListActivity.class);
                        break;
                    default:
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    private void selectPage(int currentPage) {
        switch (currentPage) {
            case 1://跳转到消息的fragment
                setCurrentTabItem(0);
                break;
            case 2:
                setCurrentTabItem(1);
                break;
            case 3:
                setCurrentTabItem(2);
                break;
            default:
                setCurrentTabItem(0);
                break;
        }
    }

    public void setCurrentTabItem(int position) {
        switch (position) {
            default:
                mBottomTab.getMenu().getItem(0).setIcon(R.mipmap.pri_tab_chat_selected);
                mBottomTab.getMenu().getItem(1).setIcon(R.mipmap.pri_tab_friends_normal);
                mBottomTab.getMenu().getItem(2).setIcon(R.mipmap.pri_tab_circle_normal);
                mVpContent.setCurrentItem(0);
                break;
            case 1:
                mBottomTab.getMenu().getItem(0).setIcon(R.mipmap.pri_tab_chat_normal);
                mBottomTab.getMenu().getItem(1).setIcon(R.mipmap.pri_tab_friends_selected);
                mBottomTab.getMenu().getItem(2).setIcon(R.mipmap.pri_tab_circle_normal);
                mVpContent.setCurrentItem(1);
                break;
            case 2:
                mBottomTab.getMenu().getItem(0).setIcon(R.mipmap.pri_tab_chat_normal);
                mBottomTab.getMenu().getItem(1).setIcon(R.mipmap.pri_tab_friends_normal);
                mBottomTab.getMenu().getItem(2).setIcon(R.mipmap.pri_tab_circle_selected);
                mVpContent.setCurrentItem(2);
                break;
        }
    }

    private void initListener() {
        mTabAdapter = new MainTabAdapter(mFragments, getSupportFragmentManager());
        mVpContent.setAdapter(mTabAdapter);
        mVpContent.setOffscreenPageLimit(mFragments.size());
        BottomNavigationViewHelper.disableShiftMode(mBottomTab);
        mBottomTab.setItemIconTintList(null);
        mBottomTab.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.chat_action_home:
                        setCurrentTabItem(0);
                        return true;
                    case R.id.chat_action_list:
                        setCurrentTabItem(1);
                        return true;
                    case R.id.chat_action_circle:
                        setCurrentTabItem(2);
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxFlowableBus.getInstance().unregister("chatCenter", chatFlowable);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {                                                    //如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;//更新firstTime
                return true;
            } else {                                                                                    //两次按键小于2秒时，退出应用
                exitApp();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void getConf() {
        Call<ConfigureEntity> dhAppBaseInfoEntityCall = AppClient.getRetrofit().create(UserReq.class).getConf();
        dhAppBaseInfoEntityCall.enqueue(new Callback<ConfigureEntity>() {
            @Override
            public void onResponse(Call<ConfigureEntity> call, Response<ConfigureEntity> response) {
                try
                {

                    ConfigureEntity responseBody = response.body();
                    Me.setMallSwitch(responseBody.getData().isMallSwitch());
                    Log.d("baseConf", "" + responseBody.getData().isMallSwitch() + response.code());

                }catch (Exception e){
                    Log.d("baseConf", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ConfigureEntity> call, Throwable t) {
                Log.d("baseConf", "失败" + t.getMessage());
            }
        });
    }

    private void setStatusBarColor(int statusColor) {
    }

}
