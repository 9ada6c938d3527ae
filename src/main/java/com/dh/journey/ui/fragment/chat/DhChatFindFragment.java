/*
 * A chat-side screen that links out to the blog, the shop, the user's road logs and a QR scanner.
 * The avatar toggle is reloaded with the user's head image on view creation and again on every
 * resume. Tapping the toggle posts a "chatCenter" event on the RxFlowableBus. Tapping the toGuanbo
 * entry opens a popup anchored under it. The journal, personal-log and scan handlers are wired by
 * DhChatFindFragment_ViewBinding through @OnClick, so that binding must have run before the rows
 * respond.
 */
package com.dh.journey.ui.fragment.chat;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Me;
import com.dh.journey.constants.Constant;
import com.dh.journey.listener.PermissionListener;
import com.dh.journey.net.Api;
import com.dh.journey.presenter.chat.DhChatFindPresenter;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.ui.activity.WebViewActivity;
import com.dh.journey.ui.activity.blog.DhBlogActivity;
import com.dh.journey.ui.activity.chat.RoadLogActivity;
import com.dh.journey.ui.activity.user.QrCodeActivity;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.chat.DhChatFindView;

import java.util.List;

public class DhChatFindFragment extends BaseMvpFragment<DhChatFindPresenter> implements DhChatFindView {


    @BindView(R.id.draw_toggle)
    ImageView mDrawToggle;

    @BindView(R.id.draw_transfer)
    ImageView mDrawTransfer;

    @BindView(R.id.lin_toguanbo_fromliaotian)
    RelativeLayout toGuanbo;

    private View rootView;

    /**
     * Sent as both the "readnum" and the "num" extra; it is only read in this class and stays 0
     * unless other code assigns it, since it is public.
     */
    public int num = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a second onCreateView for the same fragment instance
        // returns the same hierarchy instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_find, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        // The same load runs again in onResume, so a head image changed on another screen shows up
        // after returning here.
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), mDrawToggle);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), mDrawToggle);
    }

    @Override
    protected DhChatFindPresenter createPresenter() {
        return null;
    }

    private void initListener() {

        mDrawToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCollector.getMyself(null,null);
                // Posts true under the "chatCenter" key, so anything subscribed to that key on the
                // shared bus reacts; this class posts but does not subscribe.
                RxFlowableBus.getInstance().post("chatCenter", true);
            }
        });


        toGuanbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToGuanPopu();
            }
        });
    }

    private void showToGuanPopu() {

        // The popup layout is inflated with no parent, and the blog (content), shop and line views
        // are taken from it before any text or visibility changes.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.layout_blogpopu_change, null);
        TextView view1 = (TextView) v.findViewById(R.id.content);
        TextView view2 = (TextView) v.findViewById(R.id.shop);
        TextView view3 = (TextView) v.findViewById(R.id.line);

        view1.setText(R.string.title_lubo);

        {
            // Receives the entry's on-screen x in l[0] and y in l[1]; the popup is placed from
            // these absolute coordinates.
            int[] l = new int[2];
            toGuanbo.getLocationOnScreen(l);

            // Focusable, outside-touchable and given a background drawable, so a tap outside the
            // 150dp square popup dismisses it.
            final PopupWindow popupWindow = new PopupWindow(v, MyApplication.dp2px(150),
                    MyApplication.dp2px(150));
            popupWindow.setElevation(10);
            popupWindow.setAnimationStyle(R.style.pop_animation_betton);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            //弹窗水平居中显示在入口下方
            if (!Me.isMallSwitch()) {
                // x centres the popup on the entry; for example, with dp2px(150) = 450px, entry x
                // = 300 and width 100, x = 300 - (225 - 50) = 125, so the popup spans 125–575 and
                // is centred at 350, the entry's centre. y starts at the entry's bottom edge,
                // pulled up by 8dp here.
                popupWindow.showAtLocation(toGuanbo, Gravity.NO_GRAVITY,
                        l[0] - (MyApplication.dp2px(150) / 2 - toGuanbo.getWidth() / 2),
                        l[1] + toGuanbo.getHeight() - MyApplication.dp2px(8));
                // With the mall switched off, the row is shrunk to 45dp and the shop and line
                // views are hidden, leaving only the blog entry.
                v.findViewById(R.id.lin).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        MyApplication.dp2px(45)));
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
            } else {
                // With the mall on, all three views stay visible, and the popup is pulled 20dp up
                // over the entry instead of 8dp.
                popupWindow.showAtLocation(toGuanbo, Gravity.NO_GRAVITY,
                        l[0] - (MyApplication.dp2px(150) / 2 - toGuanbo.getWidth() / 2),
                        l[1] + toGuanbo.getHeight() - MyApplication.dp2px(20));
            }

            //点击去往博客
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fast repeat tap only shows a snackbar, but the popup is dismissed in both
                    // branches.
                    if (MyApplication.isFastDoubleClick()) {
                        SnackbarUtil.showSnackShort(rootView, "请放缓手速");
                    } else {
                        Intent intent = new Intent(mActivity, DhBlogActivity.class);
                        // The current FROM_PAGE is sent before it is overwritten with 1; if it was
                        // 0, DhBlogActivity receives 0 and any later reader sees 1.
                        intent.putExtra("pre_from", Constant.FROM_PAGE);
                        intent.putExtra("readnum", num);
                        Constant.FROM_PAGE = 1;
                        startActivity(intent);
                    }
                    popupWindow.dismiss();
                }
            });

            //点击去往商城
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyApplication.isFastDoubleClick()) {
                        SnackbarUtil.showSnackShort(rootView, "请放缓手速");
                    } else {
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        // The shop page is opened in the web view with the session token appended
                        // as the token query parameter after the base shop address.
                        intent.putExtra("url", Api.getBaseShop() + "?token=" + Me.getToken());
                        intent.putExtra("title", "商城");
                        intent.putExtra("isShop", 1);
                        intent.putExtra("num", num);
                        startActivity(intent);
                    }
                    popupWindow.dismiss();
                }
            });

        }

    }

    /**
     * 我的路志
     * @param view
     */
    @OnClick(R.id.arl_journal)
    public void toJournal(View view){
        // Passes only type 22, whereas the personal log in toGeRen passes 23 together with profile
        // extras.
        Intent intent = new Intent(getActivity(), RoadLogActivity.class);
        intent.putExtra("type", 22);
        startActivity(intent);
    }

    /**
     * 个人日志
     *
     * @param view
     */
    @OnClick(R.id.geren_rizhi_rel)
    public void toGeRen(View view) {
        Intent intent = new Intent(getActivity(), RoadLogActivity.class);
        // The user's own id, background, head image and name go with type 23, so RoadLogActivity
        // gets the profile data along with the request.
        intent.putExtra("uid", Me.getId());
        intent.putExtra("type", 23);
        intent.putExtra("background", Me.getBackground());
        intent.putExtra("headImage", Me.getHeadimage());
        intent.putExtra("name", Me.getName());
        startActivity(intent);
    }


    /**
     * 扫一扫
     */
    @OnClick(R.id.rl_toscan)
    void toScan() {
        // Camera and external storage are requested together, and QrCodeActivity opens, with
        // qrcode_type and intentType both 1, only from the onGranted callback.
        requestRuntimePermission(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(getActivity(), QrCodeActivity.class);
                intent.putExtra("qrcode_type", 1);
                intent.putExtra("intentType", 1);
                startActivity(intent);
            }

            // Denial is ignored, so the scan simply does not start and the user sees no message.
            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });
    }

}
