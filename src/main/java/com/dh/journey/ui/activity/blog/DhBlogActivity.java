/*
 * Hosts the blog home screen. Two feed pages sit in a ViewPager linked to a TabLayout, and a
 * navigation drawer shows the user's profile and counts read from Me. A bottom fan-out menu opens
 * over a blurred screenshot, and popups launch chat, shop, publishing, camera and search screens.
 * onCreate wires the screen in order: initView creates the fragments and drawer header,
 * initListener builds the pager adapter from those fragments, then initMenuListener hooks up the
 * drawer menu. A subscription on the "userCenter" bus key lets other screens, and this one, send
 * integer codes that toggle the menu, animate an icon, reload the avatar or open the drawer;
 * onDestroy unregisters that stream.
 */
package com.dh.journey.ui.activity.blog;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.dh.journey.customview.PublishDialog;
import com.dh.journey.listener.PermissionListener;
import com.dh.journey.listener.PublishDialogClickListener;
import com.dh.journey.net.Api;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.ui.activity.MessageReportActivity;
import com.dh.journey.ui.activity.WebViewActivity;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.ui.activity.chat.FollowActivity;
import com.dh.journey.ui.activity.user.AboutActivity;
import com.dh.journey.ui.activity.user.AppSetUpActivity;
import com.dh.journey.ui.activity.user.DhBlogPersonSetupActivity;
import com.dh.journey.ui.activity.user.FeedBackActivity;
import com.dh.journey.ui.activity.user.QrCodeActivity;
import com.dh.journey.ui.adapter.viewpage.UltiplexViewPagerAdapter;
import com.dh.journey.ui.fragment.blog.DhBlogNewsFragmentGSYAuto;
import com.dh.journey.util.BackHandlerHelper;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.blur.UtilAnim;
import com.dh.journey.util.blur.UtilBitmap;
import com.dh.journey.util.blur.UtilScreenCapture;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DhBlogActivity extends BaseActivity {
    @BindView(R.id.bottom_navigation_view)
    BottomNavigationView mBottomTab;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.draw_toggle)
    ImageView mDrawToggle;
    @BindView(R.id.drawer)
    NavigationView mNavigation;
    @BindView(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.draw_transfer)
    ImageView mDrawTransfer;
    @BindView(R.id.navigation_center_image)
    ImageView bottomBtImg;
    /**
     * Drawer header counters, assigned in initDreawHeadView and null before it runs;
     * refreshDrawerInfo checks each for null before writing.
     */
    TextView mTweet;
    TextView mFollow;
    TextView mfans;
    @BindView(R.id.rootview)
    LinearLayout rootView;
    /**
     * Tab titles in the same order as mFragments; the pager adapter and getTabView both index into
     * this list by page position.
     */
    List<String> titles = new ArrayList<>();
    @BindView(R.id.img_toliaotian_fromguanbo)
    ImageView toliaoImg;
    @BindView(R.id.lin_toliaotian_fromguanbo)
    RelativeLayout toliaoLin;
    @BindView(R.id.bottom_menu_rel)
    RelativeLayout menuRel;

    @BindView(R.id.bottom_img_wenzi)
    LinearLayout imgWenzi;
    @BindView(R.id.bottom_img_paizhao)
    LinearLayout imgPaizhao;

    /**
     * Full-screen backdrop behind the bottom fan-out menu; clickPopupWindow fills it with a
     * blurred screenshot and clickClosePopupWindow slides it away.
     */
    @BindView(R.id.iv_popup_window_back)
    ImageView iv_popup_window_back;


    private List<BaseFragment> mFragments;
    private UltiplexViewPagerAdapter mTabAdapter;

    /**
     * Request code passed to startActivityForResult whenever the publish screen is opened from
     * this activity.
     */
    public static final int FROMREQUEST = 22;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long firstTime = 0;

    /**
     * Rotation animations for the center button, loaded once in bottomListener, so they are null
     * until initView has run.
     */
    private Animation open;

    private Animation big;

    private Animation close;
    private Animation small;
    /**
     * Stream returned by the bus for "userCenter", kept so onDestroy can unregister the same
     * instance it subscribed to.
     */
    Flowable userFlowable;
    public PermissionListener mPermissionListener;

    /**
     * True while the bottom fan-out menu is expanded; the center button flips it, and
     * startHidenAnimation resets it to false.
     */
    private boolean isPoen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView runs before any bound view is touched, and the init calls depend on their
        // order: initListener reads mFragments, which initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhblog);
        mDrawerLayout.setFitsSystemWindows(true);
        mDrawerLayout.setClipToPadding(false);
        initView();
        initListener();
        initData();
        initMenuListener();
        getIntent().getIntExtra("pre_from", 0);

        userFlowable = RxFlowableBus.getInstance().register("userCenter");
        // Codes 1 and 2 hide and show menuRel, 103 and 104 start and stop the frame animation on
        // toliaoImg, and 105 reloads the toolbar avatar. Any other code opens the drawer; the
        // avatar click posts 3, which lands in that default branch.
        userFlowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer type) throws Exception {
                switch (type) {
                    case 1:
                       menuRel.setVisibility(View.GONE);

                        break;
                    case 2:
                        menuRel.setVisibility(View.VISIBLE);
                        break;
                    case 103:
                        // The cast requires toliaoImg's drawable to be an AnimationDrawable; 104
                        // uses the same cast to stop it.
                        AnimationDrawable animationDrawable = (AnimationDrawable) toliaoImg.getDrawable();
                        animationDrawable.start();
                        break;
                    case 104:
                        AnimationDrawable animationDrawable1 = (AnimationDrawable) toliaoImg.getDrawable();
                        animationDrawable1.stop();
                        break;
                    case 105:
                        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), mDrawToggle);
                        break;
                    default:
                        mDrawerLayout.openDrawer(GravityCompat.START);
                        break;
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        DhBlogNewsFragmentGSYAuto.isPause = true;
        refreshDrawerInfo();
    }


    /**
     * 初始化View
     */
    private void initView() {

        // Both pages use the same fragment class; only the "type" argument differs (1 for the
        // first title, 2 for the second), and the list order must match titles.
        mFragments = new ArrayList<>(2);
        titles.add("最新");
        titles.add("关注");

        DhBlogNewsFragmentGSYAuto newsFragment = new DhBlogNewsFragmentGSYAuto();
        Bundle b = new Bundle();
        b.putInt("type", 1);
        newsFragment.setArguments(b);

        mFragments.add(newsFragment);

        DhBlogNewsFragmentGSYAuto dhBlogNewsFragment = new DhBlogNewsFragmentGSYAuto();
        Bundle b2 = new Bundle();
        b2.putInt("type", 2);
        dhBlogNewsFragment.setArguments(b2);
        mFragments.add(dhBlogNewsFragment);


        initDreawHeadView();
        bottomListener();
        // onPageSelected posts the string "7" on four refresh keys every time the page changes,
        // whatever the new position is.
        mVpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                RxFlowableBus.getInstance().post("refresh1", "7");
                RxFlowableBus.getInstance().post("refresh2", "7");
                RxFlowableBus.getInstance().post("refresh3", "7");
                RxFlowableBus.getInstance().post("refresh4", "7");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With the adapter not yet set, the tabs are created once initListener calls setAdapter;
        // that is why the custom tab views are attached there and not here.
        mTabLayout.setupWithViewPager(mVpContent);

        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), mDrawToggle);

        mDrawToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the drawer's points views to ActivityCollector.getMyself. It then posts 3
                // on "userCenter", which this activity's own subscriber sends to the default
                // branch to open the drawer.
                ActivityCollector.getMyself(integral,integral_f);
                RxFlowableBus.getInstance().post("userCenter", 3);
            }
        });

        toliaoLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToLiaoPopu();
            }
        });

    }

    /**
     * 设置Tab的显示样式
     *
     * @param position .
     * @return .
     */
    private View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_tab_item, null);
        TextView tv = v.findViewById(R.id.tab_item_textview);
        tv.setText(titles.get(position));
        return v;
    }


    /**
     * 更改TextView
     *
     * @param tab
     * @param selected
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setText(tab.getText());
            textView.setTextSize((float) MyApplication.sp2px(5));
            textView.setTextColor(Color.parseColor("#408BDC"));
        } else {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView.setText(tab.getText());
            textView.setTextSize((float) MyApplication.sp2px(5));
            textView.setTextColor(Color.parseColor("#747F92"));
        }
    }

    /**
     * 聊天/商城切换的popu
     */

    private void showToLiaoPopu() {
        // Builds the chat/shop switch popup anchored under toliaoLin; the shop entry and its
        // divider appear only when Me.isMallSwitch() is true.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_blogpopu_change, null);
        TextView content = contentView.findViewById(R.id.content);
        content.setText(R.string.title_lushu);


        TextView shop = contentView.findViewById(R.id.shop);
        TextView line = contentView.findViewById(R.id.line);

        if (!Me.isMallSwitch()) {
            shop.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        int[] location = new int[2];
        toliaoLin.getLocationOnScreen(location);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                MyApplication.dp2px(150), MyApplication.dp2px(200));
        popupWindow.setElevation(10);

        popupWindow.setAnimationStyle(R.style.pop_animation_betton);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The empty BitmapDrawable background goes with setOutsideTouchable so that a tap outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        if (!Me.isMallSwitch()) {
            // The x value centers the 150 dp popup on the anchor: at 3x density, 150 dp is 450 px.
            // For an anchor 90 px wide, x = left − (225 − 45) = left − 180. The popup is lifted 11
            // dp here and 23 dp in the shop branch.
            popupWindow.showAtLocation(toliaoLin, Gravity.NO_GRAVITY,
                    location[0] - (MyApplication.dp2px(150) / 2 - toliaoLin.getWidth() / 2), location[1] + toliaoLin.getHeight() - MyApplication.dp2px(11));
            // Without the shop row, the inner container is shrunk to 60 dp so only the chat entry
            // shows.
            contentView.findViewById(R.id.lin).setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, MyApplication.dp2px(60)));

            shop.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            popupWindow.showAtLocation(toliaoLin, Gravity.NO_GRAVITY,
                    location[0] - (MyApplication.dp2px(150) / 2 - toliaoLin.getWidth() / 2), location[1] + toliaoLin.getHeight() - MyApplication.dp2px(23));
        }

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rapid repeat tap shows a snackbar instead of navigating; the popup is
                // dismissed in either case.
                if (MyApplication.isFastDoubleClick()) {
                    SnackbarUtil.showSnackShort(rootView, "请放缓手速");
                } else {
                    Intent intent = new Intent(DhBlogActivity.this, DhChatActivity.class);
                    // The chat screen receives the current FROM_PAGE value as pre_from before
                    // FROM_PAGE is set to 4.
                    intent.putExtra("pre_from", Constant.FROM_PAGE);
                    Constant.FROM_PAGE = 4;
                    startActivity(intent);
                    // Posting 104 reaches this activity's own subscriber, which stops the
                    // toliaoImg frame animation.
                    RxFlowableBus.getInstance().post("userCenter", 104);
                }
                popupWindow.dismiss();
            }
        });


        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isFastDoubleClick()) {
                    SnackbarUtil.showSnackShort(rootView, "请放缓手速");
                } else {
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    // The shop URL is the base shop address with the user's token appended as a
                    // query parameter.
                    intent.putExtra("url", Api.getBaseShop() + "?token=" + Me.getToken());
                    intent.putExtra("title", "商城");
                    intent.putExtra("isShop", 1);
                    intent.putExtra("num", 0);
                    startActivity(intent);
                }
                popupWindow.dismiss();
            }
        });

    }


    /**
     * +号选择：发图文、拍摄、搜索
     */
    private void showjiaPopu() {
        // Builds the "+" popup anchored at mDrawTransfer, shifted 104 dp left and lifted 25 dp
        // from the anchor's bottom edge. It offers three entries: publish (for a result), camera
        // and search.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_blogpopu_jia, null);
        LinearLayout twLayout = contentView.findViewById(R.id.blog_jia_tw_lin);
        LinearLayout psLayout = contentView.findViewById(R.id.blog_jia_ps_lin);
        LinearLayout ssLayout = contentView.findViewById(R.id.blog_jia_ss_lin);
        int[] location = new int[2];
        mDrawTransfer.getLocationOnScreen(location);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                MyApplication.dp2px(150), MyApplication.dp2px(200));
        popupWindow.setElevation(10);
        popupWindow.setAnimationStyle(R.style.pop_animation_right);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        popupWindow.showAtLocation(mDrawTransfer, Gravity.NO_GRAVITY,
                location[0] - MyApplication.dp2px(104), location[1] + mDrawTransfer.getHeight() - MyApplication.dp2px(25));

        twLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(DhBlogActivity.this, DhBlogPublishTweetActivity.class), FROMREQUEST);
                popupWindow.dismiss();
            }
        });


        psLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera needs storage, audio and camera permissions. It opens only in
                // onGranted, and a denial does nothing; the popup closes right away without
                // waiting for the permission answer.
                requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(DhBlogActivity.this, CameraActivity.class));
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                    }
                });

                popupWindow.dismiss();
            }
        });


        ssLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DhBlogActivity.this, SearchActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

    }


    private void initData() {

    }

    private TextView integral, integral_f;
    ImageView mSetUp;
    ImageView mQrCode;

    private void initDreawHeadView() {
        // The header is inflated into the NavigationView here, so every header field stays null
        // until this method runs. setup and qr_code are looked up through mNavigation, the rest
        // through headerView.
        View headerView = mNavigation.inflateHeaderView(R.layout.drawer_header);
        mSetUp = mNavigation.findViewById(R.id.setup);
        mQrCode = mNavigation.findViewById(R.id.qr_code);
        mMenuIcon = headerView.findViewById(R.id.menu_icon);
        mMenuName = headerView.findViewById(R.id.menu_name);
        integral_f = headerView.findViewById(R.id.integral_f);
        integral = headerView.findViewById(R.id.integral);
        mMenuTweet = headerView.findViewById(R.id.menu_tweet);
        mMenuFollow = headerView.findViewById(R.id.menu_follow);
        mMenuFans = headerView.findViewById(R.id.menu_fans);

        mMenuName.setText(Me.getName());
        mTweet = headerView.findViewById(R.id.tweet);
        mFollow = headerView.findViewById(R.id.notice);
        mfans = headerView.findViewById(R.id.fans);
        // mHeadIcon and mMenuIcon resolve to the same menu_icon view, so the click listener set
        // last wins. initHeadListener runs after refreshDrawerInfo here, and each later
        // refreshDrawerInfo call, as in onResume, reinstalls the listener that opens the profile
        // page.
        mHeadIcon = headerView.findViewById(R.id.menu_icon);


        // INVISIBLE hides the "积分" summary line but keeps its space; the numeric integral view
        // stays shown.
        integral_f.setVisibility(View.INVISIBLE);

        ((LinearLayout)headerView.findViewById(R.id.ll_blog_params)).setVisibility(View.VISIBLE);


        refreshDrawerInfo();
        initHeadListener();
    }

    private void refreshDrawerInfo() {
        // Each view is checked for null so this can run before the header exists. Counts become
        // text through concatenation with an empty string.
        if (mMenuName != null) {
            mMenuName.setText(Me.getName());
        }
        if (mTweet != null) {
            mTweet.setText(Me.getArticleCount()+"");

        }
        if (mFollow != null) {
            mFollow.setText(Me.getFollowCount() + "");
        }
        if (mfans != null) {
            mfans.setText(Me.getFansCount() + "");
        }

        if (integral_f != null) {
            integral_f.setText("积分  "+Me.getIntegral());
        }

        if (integral != null) {
            integral.setText(Me.getIntegral() + "");
        }

        if (mMenuIcon != null) {
            MyApplication.imageUtils.loadCircle(Me.getHeadimage(), mMenuIcon);
        }

        if (mHeadIcon != null) {
            MyApplication.imageUtils.loadCircle(Me.getHeadimage(), mHeadIcon);

            // Opens the user's own profile page, passing id, head image and nickname from Me.
            mHeadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DhBlogActivity.this, PersonalHomePagerActivity.class);
                    intent.putExtra("userId", Me.getId());
                    intent.putExtra("headImage", Me.getHeadimage());
                    intent.putExtra("nickName", Me.getName());
                    startActivity(intent);
                }
            });
        }
    }

    private void initHeadListener() {
        // Needs initDreawHeadView to have assigned every view; each listener only starts another
        // screen with fixed extras.
        mSetUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DhBlogActivity.this, DhBlogPersonSetupActivity.class));
            }
        });

        mQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DhBlogActivity.this, QrCodeActivity.class);
                intent.putExtra("qrcode_type", 0);
                intent.putExtra("intentType", 1);
                startActivity(intent);
            }
        });

        mMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mMenuTweet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DhBlogActivity.this, PersonalHomePagerActivity.class);
                intent.putExtra("userId", Me.getId());
                startActivity(intent);
            }
        });

        // Follow and fans both open FollowActivity; currentPage 0 or 1 selects which list it
        // shows.
        mMenuFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DhBlogActivity.this, FollowActivity.class);
                intent.putExtra("currentPage", 0);
                startActivity(intent);
            }
        });

        mMenuFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DhBlogActivity.this, FollowActivity.class);
                intent.putExtra("currentPage", 1);
                startActivity(intent);
            }
        });

    }

    ImageView mMenuIcon;
    TextView mMenuName;
    RelativeLayout mMenuTweet;
    RelativeLayout mMenuFollow;
    RelativeLayout mMenuFans;
    ImageView mHeadIcon;
    /**
     * 初始化侧滑菜单的监听
     */
    private void initMenuListener() {
        //设置侧边菜单选中的监听器
        mNavigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Intent intent = null;
                // Ids not listed here leave intent null and start nothing. The method returns true
                // in every case, so the tapped item is still marked selected.
                switch (item.getItemId()) {
                    case R.id.menu_app_setup:
                        intent = new Intent(DhBlogActivity.this, AppSetUpActivity.class);
                        break;
                    case R.id.menu_feedback:
                        intent = new Intent(DhBlogActivity.this, FeedBackActivity.class);
                        break;
                    case R.id.menu_about:
                        intent = new Intent(DhBlogActivity.this, AboutActivity.class);
                        break;
                    case R.id.menu_message:
                        intent = new Intent(DhBlogActivity.this, MessageActivity.class);
                        break;
                    case R.id.menu_report:
                        intent = new Intent(DhBlogActivity.this, MessageReportActivity.class);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            }
        });

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            // Refreshes the three counters from Me each time the drawer opens and asks getMyself
            // to update the points views.
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                mTweet.setText("" + Me.getArticleCount());
                mFollow.setText("" + Me.getFollowCount());
                mfans.setText("" + Me.getFansCount());
                ActivityCollector.getMyself(integral,integral_f);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void selectPage(int index) {
        switch (index) {
            case 5:
                setCurrentTabItem(1);
                break;
            default:
                setCurrentTabItem(0);
                break;
        }
    }

    private void setCurrentTabItem(int index) {
        switch (index) {
            case 1:
                mBottomTab.getMenu().getItem(2).setIcon(R.mipmap.blog_circle_bg_select);
                mBottomTab.getMenu().getItem(0).setIcon(R.mipmap.blog_home_bg_unselect);
                mVpContent.setCurrentItem(1);
                break;
            default:
                mBottomTab.getMenu().getItem(0).setIcon(R.mipmap.pri_tab_chat_normal);
                mBottomTab.getMenu().getItem(2).setIcon(R.mipmap.pri_tab_chat_normal);
                mVpContent.setCurrentItem(0);
                break;
        }
    }

    private void initListener() {
        // The offscreen limit equals the fragment count, 2, so both feed pages stay alive while
        // the user swipes between them.
        mTabAdapter = new UltiplexViewPagerAdapter(mFragments, titles, getSupportFragmentManager());
        mVpContent.setAdapter(mTabAdapter);
        mVpContent.setOffscreenPageLimit(mFragments.size());

        mDrawTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showjiaPopu();
            }
        });

        //设置自定义View
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        //首次修改刚TextView颜色
        updateTabTextView(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()), true);
        //设置监听
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //切换文字的颜色
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //切换文字的颜色
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //在选中的情况下再次点击的时候回调该方法
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same flowable instance that onCreate obtained for "userCenter".
        RxFlowableBus.getInstance().unregister("userCenter", userFlowable);
    }

    private void dealOpen() {
        final PublishDialog dialog = new PublishDialog(this);
        dialog.show();
        dialog.setDialogListener(new PublishDialogClickListener() {
            @Override
            public void clickTweet() {
                startActivityForResult(new Intent(DhBlogActivity.this, DhBlogPublishTweetActivity.class), FROMREQUEST);
            }

            @Override
            public void clickCarema() {
                requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(DhBlogActivity.this, CameraActivity.class));
                        dialog.dismiss();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                    }
                });

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Registered back handlers get the first chance. Otherwise two presses within 2000 ms
        // exit: a press at 10000 ms shows the toast, and one at 11500 ms (a 1500 ms gap) exits. A
        // press at 13000 ms instead would be 3000 ms later, so it shows the toast again and resets
        // firstTime.
        if (!BackHandlerHelper.handleBackPress(DhBlogActivity.this)) {
            long second = System.currentTimeMillis();
            if (second - firstTime > 2000) {
                Toast.makeText(DhBlogActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = second;
            } else {
                exitApp();
                super.onBackPressed();
            }
        }
    }

    private void bottomListener() {
        // Loads the four animations once and reuses them. One shared listener, clickLis, serves
        // the center button and both menu items.
        open = AnimationUtils.loadAnimation(this, R.anim.anim_nemu_rotate);

        close = AnimationUtils.loadAnimation(this, R.anim.anim_nemu_rotate_f);
        big = AnimationUtils.loadAnimation(this, R.anim.scale_big);
        small = AnimationUtils.loadAnimation(this, R.anim.scale_smalle);
        bottomBtImg.setOnClickListener(clickLis);
        imgPaizhao.setOnClickListener(clickLis);
        imgWenzi.setOnClickListener(clickLis);
    }


    /**
     * Collapses the menu after an item is picked: the backdrop goes, isPoen is reset and the
     * center button rotates back. Every menuRel child except the last plays big (the picked one)
     * or small (the others) and is set GONE so it can't be tapped again. Index 0 then opens the
     * publish screen for a result, and 1 opens the camera once permissions are granted.
     */
    private void startHidenAnimation(final int index) {
        clickClosePopupWindow();
        isPoen = false;
        bottomBtImg.startAnimation(close);
        for (int i = 0; i < menuRel.getChildCount() - 1; i++) {

            View v = menuRel.getChildAt(i);

            if (i == index) {
                v.startAnimation(big);
            } else {

                v.startAnimation(small);
            }
            //禁用掉点击事件
            v.setVisibility(View.GONE);
        }

        switch (index) {
            case 0:
                startActivityForResult(new Intent(DhBlogActivity.this, DhBlogPublishTweetActivity.class), FROMREQUEST);
                break;
            case 1:
                requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(DhBlogActivity.this, CameraActivity.class));
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                    }
                });
                break;
            default:
                break;
        }

    }

    private View.OnClickListener clickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Routes clicks by view id. The publish and camera items collapse the menu with their
            // own index.
            switch (view.getId()) {
                case R.id.bottom_img_wenzi:
                    startHidenAnimation(0);
                    break;
                case R.id.bottom_img_paizhao:
                    startHidenAnimation(1);
                    break;
                case R.id.navigation_center_image:

                    // Shows or hides the blurred backdrop and rotates the center button to match
                    // the state it is moving to.
                    if (isPoen) {
                        view.startAnimation(close);
                        clickClosePopupWindow();
                    } else {
                        clickPopupWindow();
                        view.startAnimation(open);
                    }

                    // !isPoen is read before the flip, so a closed menu (false) passes true and
                    // opens; isPoen becomes true afterwards.
                    startAnimation(menuRel, !isPoen);
                    isPoen = !isPoen;
                    break;
            }
        }
    };


    /**
     * Animates every child of layout except the last between a spot near the center button and its
     * own layout position. Child 0 travels on the right, using rightMargin + 25 dp; the others
     * travel on the left, using −leftMargin − 25 dp. All move vertically by bottomMargin − 20 dp
     * and run for 500 ms.
     */
    private void startAnimation(ViewGroup layout, boolean isOpen) {
        Animation a;
        for (int i = 0; i < layout.getChildCount() - 1; i++) {

            v = layout.getChildAt(i);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (isOpen) {

                v.setVisibility(View.VISIBLE);

                if (i == 0) {
                    a = new TranslateAnimation(params.rightMargin + MyApplication.dp2px(25), 0f, params.bottomMargin - MyApplication.dp2px(20), 0f);
                } else {
                    a = new TranslateAnimation(-params.leftMargin - MyApplication.dp2px(25), 0f, params.bottomMargin - MyApplication.dp2px(20), 0f);
                }
                // Staggers the opening. With three children the loop covers i = 0 and 1, starting
                // at 0 and 30 ms. Overshoot makes them bounce past their spot, and fill-after
                // keeps the end state.
                a.setStartOffset(i * 30);

                a.setInterpolator(new OvershootInterpolator(2.0F));
                a.setFillAfter(true);

            } else {
                // On close, visibility goes GONE before the animation starts, so the items stop
                // taking taps at once.
                v.setVisibility(View.GONE);
                if (i == 0) {
                    a = new TranslateAnimation(0f, params.rightMargin + MyApplication.dp2px(25), 0f, params.bottomMargin - MyApplication.dp2px(20));
                } else {
                    a = new TranslateAnimation(0f, -params.leftMargin - MyApplication.dp2px(25), 0f, params.bottomMargin - MyApplication.dp2px(20));
                }
                // Closing reverses the stagger: with three children, i = 0 waits (3 − 1 − 0) × 30
                // = 60 ms and i = 1 waits 30 ms.
                a.setStartOffset((layout.getChildCount() - 1 - i) * 30);
                a.setInterpolator(new AnticipateInterpolator(2.0F));
            }
            a.setDuration(500);
            v.startAnimation(a);
        }

    }


    /**
     * Scratch reference to the child that startAnimation is working on, reused on each loop pass.
     */
    private View v;

    private void clickPopupWindow() {
        // Uses a screenshot of the current screen, blurred with radius 25, as the menu backdrop.
        // If no screenshot is returned, it falls back to a fixed ARGB background color. The
        // backdrop then slides up over 500 ms.
        Bitmap mBitmap = UtilScreenCapture.getDrawing(this);
        if (mBitmap != null) {
            iv_popup_window_back.setImageBitmap(mBitmap);
            UtilBitmap.blurImageView(this, iv_popup_window_back, 25, Color.parseColor("#59FFFFFF"));//模糊截图，并叠加半透明白色蒙层
        } else {
            iv_popup_window_back.setBackgroundColor(0x77000000);
        }
        UtilAnim.showToUp(iv_popup_window_back, 500);
    }

    private void clickClosePopupWindow() {
        // Slides the backdrop down over 500 ms, mirroring showToUp in clickPopupWindow.
        UtilAnim.hideToDown(iv_popup_window_back, 500);

    }

    /**
     * Uses reflection to read TabLayout's private mTabStrip container and give each tab view an
     * equal-width layout. Each tab gets weight 1, zero padding and margins converted from dip with
     * the system display metrics; 10 dip at 3x density becomes 30 px.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void setStatusBarColor(int color) {
    }

}
