/*
 * Shows the signed-in user's profile and lets the user change the head image or sign out. initView
 * fills the rows from Me, and taps on the nickname, QR-code and address rows post a command string
 * on the bus under "personal_setup" for another screen to act on. Changing the head image is a
 * chain of callbacks: Boxing picker (request 123), then onActivityResult, presenter upload token,
 * getUploadTokenSuccess, Qiniu upload, motifyUser and finally motifySuccess. headImagePath carries
 * the new URL from the upload callback to motifySuccess. A bus subscription on key 1992 refreshes
 * the address, and onDestroy unregisters it.
 */
package com.dh.journey.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.chat.ChatClient;
import com.dh.journey.common.Image;
import com.dh.journey.common.Me;
import com.dh.journey.db.CommonSPHelper;
import com.dh.journey.db.ConfigSPHelper;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.presenter.Blog.DhBlogPersonSetupPresenter;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.ui.activity.login.LoginActivity;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.QiniuUtils;
import com.dh.journey.util.StringUtils;
import com.dh.journey.util.TagAliasUtils;
import com.dh.journey.view.blog.DhBlogPersonSetupView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class PersonalSetUpFragment extends BaseMvpFragment<DhBlogPersonSetupPresenter> implements DhBlogPersonSetupView, View.OnClickListener, FragmentBackHandler {

    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.nickname)
    RelativeLayout mNickName;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.interest)
    TextView mInterest;
    @BindView(R.id.address_rel)
    RelativeLayout addresssRel;
    @BindView(R.id.user_icon)
    ImageView mUserIcon;
    @BindView(R.id.head_img_update_rel)
    RelativeLayout uprateHeadRel;
    @BindView(R.id.qr_icon)
    ImageButton mQrIcon;
    @BindView(R.id.qr_code)
    RelativeLayout mQrCode;
    @BindView(R.id.sign_out)
    Button mSignOut;
    @BindView(R.id.sex)
    TextView sexTv;

    /**
     * Cached so that a recreated view reuses the first inflated layout instead of inflating again.
     */
    private View rootView;
    /**
     * Held as a field because unregistering in onDestroy needs the same instance returned by
     * register.
     */
    Flowable<Integer> flowable;

    /**
     * Arguments are an empty bundle; nothing in this class reads them.
     */
    public static PersonalSetUpFragment newInstance() {
        PersonalSetUpFragment fragment = new PersonalSetUpFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_person_setup, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitle.setText("个人设置");

        // Listeners are attached before initView fills the rows, and the bus subscription is made
        // last.
        initListener();
        initView();
        initRxListener();
    }

    @OnClick({R.id.btn_back})
    void clickBack() {
        mActivity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tearing down this fragment's view also closes the hosting activity.
        getActivity().finish();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads Me each time the fragment is shown again, so changes made on other screens
        // appear without recreating the view.
        if (!hidden) {
            initView();
        }
    }

    /**
     * Fills the sex, nickname, road id, address and head image rows from Me. For example, a sex of
     * "2" fails the first two checks and shows the third label.
     */
    public void initView() {
        String sex = "保密";
        // A null sex is shown as "1" without changing Me. Values other than 0, 1 and 2 show "保密",
        // and a non-numeric value makes parseInt throw.
        String meSex = Me.getSex();
        if (meSex == null)
            meSex = "1";//为null时记为1
        if (Integer.parseInt(meSex) == 0)//0-保密
            sex = "保密";
        else if (Integer.parseInt(meSex) == 1)//1-男
            sex = "男";
        else if (Integer.parseInt(meSex) == 2)//2-女
            sex = "女";
        sexTv.setText(sex);
        nickName.setText(Me.getName());
        // Appending "" turns the road id into text for setText.
        mName.setText(Me.getRoadId() + "");
        mAddress.setText(getAddressStr());

        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), mUserIcon);
    }

    private void initListener() {
        mNickName.setOnClickListener(this);
        mName.setOnClickListener(this);
        addresssRel.setOnClickListener(this);
        mInterest.setOnClickListener(this);
        mUserIcon.setOnClickListener(this);
        uprateHeadRel.setOnClickListener(this);
        mQrCode.setOnClickListener(this);

        // Sign-out runs in this order: notify the server, log out of chat, clear Me and the config
        // and user preferences, close other activities, open login, reset the notice value to -1L
        // and finish this activity.
        mSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server's answer comes back through logoutSuccess or logoutFail; the local
                // clean-up below does not wait for it.
                mvpPresenter.signOut();
                ChatClient.getInstance().loginOut();
                //退出登录，清除本地信息
                Me.clear();
                ConfigSPHelper.getInstance().clear();
                UserSPHelper.getInstance().clear();
                //关闭除最后一个以外的所有activity
                for (int i = 0; i < ActivityCollector.activitys.size() - 1; i++) {
                    ActivityCollector.activitys.get(i).finish();
                }
                startActivity(new Intent(mActivity, LoginActivity.class));
                CommonSPHelper.getInstance().setAppNotice(-1L);
                mActivity.finish();
            }
        });
    }

    private void initRxListener() {
        // The same key, 1992, is passed to unregister in onDestroy.
        flowable = RxFlowableBus.getInstance().register(1992);
        flowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Only the value 1 refreshes the address row; other values are ignored.
                if (integer == 1) {
                    mAddress.setText(getAddressStr());
                }
            }
        });
    }

    @Override
    protected DhBlogPersonSetupPresenter createPresenter() {
        return new DhBlogPersonSetupPresenter(this);
    }

    @Override
    public void logoutSuccess(BaseEntity bean) {
        // Push tags are unbound only when the response code counts as success.
        if (CheckUtil.responseIsTrue(bean.getCode())) {
            //清除消息推送的绑定
            TagAliasUtils.getOutJpush();
        }
    }

    @Override
    public void logoutFail(String errorContent) {

    }

    @Override
    public void onClick(View v) {
        // Each row sends its own command string under "personal_setup"; ids without a case do
        // nothing here.
        switch (v.getId()) {
            case R.id.nickname:
                RxFlowableBus.getInstance().post("personal_setup", "nickName");
                break;
            case R.id.qr_code:
                RxFlowableBus.getInstance().post("personal_setup", "qrcode");
                break;
            case R.id.address_rel:
                RxFlowableBus.getInstance().post("personal_setup", "area");
                break;
            case R.id.head_img_update_rel:
                //选择头像照片
                initChoosePhoto();
                break;
        }
    }

    private void initChoosePhoto() {
        // Multi-image mode with a maximum count of 1 allows a single pick, and a camera entry is
        // offered.
        BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).withMaxCount(1);
        // Request code 123 is the one matched in onActivityResult.
        Boxing.of(singleImgConfig).withIntent(mActivity, BoxingActivity.class).start(this, 123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 123) {
                ArrayList<BaseMedia> medias = Boxing.getResult(data);
                if (medias != null && medias.size() > 0) {
                    // The picked image is shown at once as a local preview, before any upload
                    // finishes. Its path is then passed with 5 to the presenter, which hands the
                    // path back in getUploadTokenSuccess.
                    MyApplication.imageUtils.loadCircle(medias.get(0).getPath(), mUserIcon);
                    mvpPresenter.getUpLoadToken(medias.get(0).getPath(), 5);
                }
            }
        }
    }

    /**
     * Set by the upload callback and read in motifySuccess once the server accepts the profile
     * change.
     */
    String headImagePath;

    /**
     * Uploads the compressed file to Qiniu with the given token; on success, it asks the presenter
     * to save the new head image URL.
     */
    public void UpLoadPhtot(File file, String token) {

        // The key argument is null, so the stored name is read afterwards from the response's
        // "key" field.
        QiniuUtils.newInstance().put(file, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    String headImage = response.optString("key");
                    // The full URL is the image prefix followed by the returned key; for a key
                    // "k1" it is getImgPre() + "k1".
                    headImagePath = Image.getImgPre() + headImage;
                    // Name, sex, area and label are passed unchanged from Me, so only the head
                    // image differs from the current profile.
                    mvpPresenter.motifyUser(Me.getName(), Me.getSex(), headImagePath, Me.getArea(), Me.getLabel());
                }
            }
        }, null);

    }

    @Override
    public void getUploadTokenSuccess(UpLoadTokenEntity bean, String path) {
        if (CheckUtil.responseIsTrue(bean.getCode())) {
            // The picked file is compressed before upload, and the token comes from the same
            // response.
            File file = MyApplication.imageUtils.compressPic(path);
            UpLoadPhtot(file, bean.getData().getQiniuToken());
        }
    }

    @Override
    public void getUploadTokenFail(String errorContent) {

    }

    @Override
    public void motifySuccess(BaseEntity bean) {
        if (CheckUtil.responseIsTrue(bean.getCode())) {
            // Me is updated only after the server confirms, so a failed save leaves the stored
            // head image unchanged.
            Me.setHeadimage(headImagePath);
            RxFlowableBus.getInstance().post("userCenter", Integer.valueOf(105));
        }
    }

    @Override
    public void motifyFail(String errorContent) {

    }

    /**
     * Closes the host activity directly and returns true.
     */
    @Override
    public boolean onBackPressed() {
        mActivity.finish();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bus registration made in initRxListener.
        RxFlowableBus.getInstance().unregister(1992, flowable);

    }

    /**
     * Turns Me's comma-separated area into space-separated text, or "未设置" when the area is empty.
     * For example, "A,B,C" gives "A B C", and "A," splits to just "A" because split drops trailing
     * empty parts.
     */
    public String getAddressStr() {
        String addressStr = "";
        if (!StringUtils.isEmpty(Me.getArea())) {
            StringBuilder str = new StringBuilder();
            String[] arrays = Me.getArea().split(",");
            if (arrays.length < 2)
                addressStr = str.append(arrays[0]).toString();
            else {
                for (int i = 0; i < arrays.length; i++) {
                    str.append(arrays[i] + " ");
                }
                String tempStr = str.toString();
                // Cuts off the space appended after the last part.
                addressStr = tempStr.substring(0, tempStr.lastIndexOf(" "));
            }
        } else addressStr = "未设置";
        return addressStr;

    }

}
