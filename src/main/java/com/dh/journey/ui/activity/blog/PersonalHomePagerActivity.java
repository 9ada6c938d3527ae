/*
 * Shows a user's profile page: a one-fragment pager of that user's posts, header counts loaded
 * through the presenter, and a bottom-sheet menu to follow, unfollow, block or message the user.
 * onCreate reads the intent extras first because initView, initData and the menu handlers all use
 * userId, isAllowed and the profile fields. Presenter callbacks then fill the header and cache the
 * loaded User, which limits the background, fans and follow taps to the signed-in user's own page.
 * Changing the background runs in a fixed order: showDialog, initChoosePhoto starts the picker,
 * onActivityResult keeps the image and asks for an upload token, getUploadTokenSuccess calls
 * uploadPic, and the upload callback stores and reports the new URL.
 */
package com.dh.journey.ui.activity.blog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.belrovio.bean.PhotoAlbum;
import com.belrovio.view.PhotoBrowerLayout;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Image;
import com.dh.journey.common.Me;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.entity.User;
import com.dh.journey.presenter.Blog.PersonalHomePagerPresenter;
import com.dh.journey.ui.activity.chat.FollowActivity;
import com.dh.journey.ui.adapter.viewpage.PersonalHomePagerAdapter;
import com.dh.journey.ui.fragment.blog.DhPersonalHomePagerFragment;
import com.dh.journey.util.BackHandlerHelper;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.FileUtils;
import com.dh.journey.util.QiniuUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.PersonalHomePagerView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonalHomePagerActivity extends BaseMvpActivity<PersonalHomePagerPresenter>implements PersonalHomePagerView{
    @BindView(R.id.root_rel)
    RelativeLayout rootRel;
    /**
     * Id of the profile owner from the intent; compared with Me.getId() to decide own-page
     * behaviour and passed to every presenter call.
     */
    String userId;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Holds one fragment, added in initView, so the tab layout shows a single tab.
     */
    List<DhPersonalHomePagerFragment> homePagerFragments = new ArrayList<>();
    PersonalHomePagerAdapter mHomePagerAdapter;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.iv_drop)
    ImageView mIvDrop;
    /**
     * Recreated on each showBottomSheetDialog call; the four buttons below are looked up from that
     * dialog's view, so they stay null until the menu has been opened once.
     */
    BottomSheetDialog dialog;
    Button mJoinBlack;
    Button mFollow;
    Button mMessage;
    Button mCancle;
    @BindView(R.id.headimage)
    ImageView mHeadImage;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    ImageView mSex;
    @BindView(R.id.fans)
    TextView mFans;
    @BindView(R.id.fans_key)
    TextView mFansKey;
    @BindView(R.id.follow_key)
    TextView mFollowKey;
    @BindView(R.id.follow)
    TextView mFollows;
    @BindView(R.id.trends)
    TextView mTrends;
    List<String> titles = new ArrayList<>();
    String headImage, nickName;
    /**
     * Following state read from the intent: when true the menu offers unfollow and block, when
     * false it offers follow; the follow callbacks flip it after a successful response.
     */
    boolean isAllowed;
    @BindView(R.id.iv_background)
    ImageView mIvBackground;
    /**
     * Set by getUserBaseInfoSuccess; click handlers check it for null, so taps before the profile
     * loads do nothing.
     */
    User user;
    /**
     * Read from the 'rxtype' extra with default 0 and only handed on to the fragment.
     */
    int Rxtype;
    /**
     * Passed to the picker and checked in onActivityResult to recognise the picker's result.
     */
    private static final int REQUEST_CODE = 222;
    /**
     * Picked image kept between onActivityResult and uploadPic, which runs later, once the token
     * arrives.
     */
    BaseMedia baseMedia;

    /**
     * initIntent must run before initView and initData, which read userId and the other extras it
     * sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_homepager);
        addDestoryActivity(this,"UserInfoActivity");
        initIntent();
        initView();
        initData();
        initListenter();
    }

    private void initIntent() {
        userId = getIntent().getStringExtra("userId");
        headImage = getIntent().getStringExtra("headImage");
        nickName = getIntent().getStringExtra("nickName");
        isAllowed = getIntent().getBooleanExtra("isAllowed", false);
        Rxtype = getIntent().getIntExtra("rxtype", 0);

    }

    private void initView() {
        // The fragment receives the same userId, follow flag and rxtype the activity received.
        homePagerFragments.add(DhPersonalHomePagerFragment.newInstance(userId, isAllowed, Rxtype));
        mHomePagerAdapter = new PersonalHomePagerAdapter(homePagerFragments, getSupportFragmentManager());
        mViewPager.setAdapter(mHomePagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Own page: the menu button is hidden and the background comes from the locally stored
        // value, falling back to the bundled default drawable when that value is empty.
        if (Me.getId().equals(userId)) {
            mIvDrop.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(Me.getWeiboBackground())) {
                MyApplication.imageUtils.load(Me.getWeiboBackground(), mIvBackground);
            } else {
                MyApplication.imageUtils.load(R.mipmap.iv_personal_homepager_bg, mIvBackground);
            }
        }

        mIvBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the owner can change the background; before the profile loads user is null
                // and the tap is ignored.
                if (user != null && Me.getId().equals(user.getId())) {
                    showDialog();
                }
            }
        });
        mFansKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fans label opens the follow list on page 1 and the follow label on page 0,
                // both only on one's own page.
                if (user != null && Me.getId().equals(user.getId())) {
                    Intent intent = new Intent(PersonalHomePagerActivity.this, FollowActivity.class);
                    intent.putExtra("currentPage", 1);
                    startActivity(intent);
                }
            }
        });
        mFollowKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null && Me.getId().equals(user.getId())) {
                    Intent intent = new Intent(PersonalHomePagerActivity.this, FollowActivity.class);
                    intent.putExtra("currentPage", 0);
                    startActivity(intent);
                }
            }
        });
    }

    private void initListenter() {
        //标题栏里面的menu
        mIvDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });
    }

    /**
     * A new dialog is built on each tap, so the button fields always point to the latest dialog,
     * and labels and the block button follow isAllowed at the moment of opening.
     */
    private void showBottomSheetDialog() {
        dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_personal_homepager, null);
        mFollow = (Button) view.findViewById(R.id.follow);
        mMessage = (Button) view.findViewById(R.id.message);
        mJoinBlack = (Button) view.findViewById(R.id.join_black);
        if (isAllowed) {
            mJoinBlack.setVisibility(View.VISIBLE);
            mFollow.setText("取消关注");
        } else {
            mJoinBlack.setVisibility(View.GONE);
            mFollow.setText("关注");
        }
        mCancle = (Button) view.findViewById(R.id.cancle);
        dialog.setContentView(view);
        // The sheet's container is made transparent so the layout's own background shows; any
        // exception here is only logged and the dialog still opens.
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Must run after the buttons are found above, since the listeners are set on those fields.
        dialogListener();
    }

    /**
     * Each action dismisses the dialog right after starting its request; results arrive later
     * through the view callbacks.
     */
    private void dialogListener() {
        mJoinBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.joinBlack(userId);
                dialog.dismiss();
            }
        });

        mFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow and unfollow share one button; isAllowed picks the call, and the label
                // changes only later in addFollowSuccess or cancleFollowSuccess.
                if (isAllowed) {
                    mvpPresenter.cancleFollow(userId);
                } else {
                    mvpPresenter.addFollow(userId);
                }
                dialog.dismiss();
            }
        });

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id, head image and nickname from the intent, not from the loaded
                // User.
                Intent intent = new Intent(PersonalHomePagerActivity.this, PrivateMessageActivity.class);
                intent.putExtra("uid", userId);
                intent.putExtra("headImage", headImage);
                intent.putExtra("nickName", nickName);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts two requests; whichever returns data first hides the loading indicator.
     */
    private void initData() {
        showLoading();
        mvpPresenter.getUserBase(userId);
        mvpPresenter.getUserWeiboInfo(userId);
    }

    @Override
    public void addFollowFail(String message) {
    }

    @Override
    public void addFollowSuccess(BaseEntity entity) {
        // Only a code accepted by CheckUtil changes the state, so a rejected answer leaves the
        // button and flag unchanged.
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            isAllowed = true;
            mFollow.setText("取消关注");
        }

    }

    @Override
    public void cancleFollowFail(String message) {
    }

    @Override
    public void cancleFollowSuccess(BaseEntity entity) {
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            isAllowed = false;
            mFollow.setText("关注");
        }
    }

    @Override
    public void getUploadTokenFail(String message) {

    }

    @Override
    public void getUploadTokenSuccess(UpLoadTokenEntity entity) {
        // On a valid token, uploads the image kept in baseMedia under the returned prefix.
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            uploadPic(entity.getData().getPrefix(), entity.getData().getQiniuToken());
        }
    }

    @Override
    public void getUserBaseInfoSuccess(MySelf mySelf) {
        // Empty data returns before user is set, so the own-page click checks stay closed.
        if (mySelf.getData() == null) {
            return;
        }
        hideLoading();
        user = mySelf.getData();
        if (!TextUtils.isEmpty(user.getWeiboBackground()))
            MyApplication.imageUtils.load(user.getWeiboBackground(), mIvBackground);
        else
            MyApplication.imageUtils.load(R.mipmap.iv_personal_homepager_bg, mIvBackground);
        // The head image listener is set here rather than in initView because it needs the loaded
        // portrait URL.
        MyApplication.imageUtils.loadCircle(user.getHeadPortrait(), mHeadImage);
        mHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImg(user.getHeadPortrait());
            }
        });
        name.setText(user.getName());
        // Counts are joined with an empty string to pass a String; an int alone would be taken by
        // setText as a resource id.
        mFans.setText("" + user.getFansCount());
        mFollows.setText("" + user.getFollowCount());
        mTrends.setText("" + user.getArticleCount());
        mSex.setVisibility(View.GONE);
    }

    @Override
    public void getUserWeiboInfoSuccess(MySelf mySelf) {
        if (mySelf.getData() == null) {
            return;
        }
        hideLoading();
        // This local variable shadows the field, so this response only refreshes the two counts
        // and does not replace the cached profile.
        User user = mySelf.getData();
        mFans.setText("" + user.getFansCount());
        mFollows.setText("" + user.getFollowCount());
    }

    @Override
    public void getUserDataFail(String message) {

    }

    @Override
    public void getUserDataSuccess(MySelf mySelf) {

    }

    @Override
    public void removeBlackFail(String message) {

    }

    @Override
    public void removeBlackSuccess(BaseEntity entity) {
        // Shows the block message in a long snackbar on the root layout without checking the
        // response code.
        SnackbarUtil.showSnackLong(rootRel, "加入黑名单成功!");
    }

    @Override
    public void uploadWeiboBackgroundFail(String message) {
    }

    @Override
    public void uploadWeiboBackgroundSuccess(BaseEntity entity) {
    }

    @Override
    protected PersonalHomePagerPresenter createPresenter() {
        return new PersonalHomePagerPresenter(this);
    }

    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    /**
     * Shows one photo full screen in a focusable popup over the decor view; tapping the image
     * closes it.
     */
    private void showImg(String url) {
        final ArrayList<PhotoAlbum> photoAlbumSelectedList = new ArrayList<>();
        PhotoAlbum photo = new PhotoAlbum();
        photo.setPhotoUrl(url);
        photo.setType(2);
        photoAlbumSelectedList.add(photo);
        PhotoBrowerLayout photoBrowerLayout = new PhotoBrowerLayout(getBaseContext());
        photoBrowerLayout.setPhotos(photoAlbumSelectedList, 0);
        final PopupWindow popupWindow = new PopupWindow(photoBrowerLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Transparent background; on older platform versions a popup needs a background before
        // outside touches can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setClippingEnabled(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        photoBrowerLayout.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Owner-only sheet for changing the background; the dialog is a final local so both button
     * listeners can dismiss it.
     */
    private void showDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_moments, null);
        dialog.setContentView(view);
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button changeBg = (Button) view.findViewById(R.id.change_bg);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        changeBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initChoosePhoto();
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final List<BaseMedia> medias;
        // Only a successful result for REQUEST_CODE is handled; the picker is capped at one image,
        // so the first entry is the selection.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE) {
            medias = Boxing.getResult(data);
            baseMedia = medias.get(0);
            // The upload waits for the token; baseMedia carries the picked image until
            // getUploadTokenSuccess calls uploadPic.
            mvpPresenter.getUpLoadToken(3);
        }

    }


    public void uploadPic(String prefix, String token) {
        // Uploads a compressed copy rather than the picked file itself.
        File file = MyApplication.imageUtils.compressPic(baseMedia.getPath());
        String filePath = file.getPath();
        //获取图片名字
        String key = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        QiniuUtils.newInstance().put(file, prefix + key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject
                    response) {
                //response包含hash、key等信息，具体字段取决于上传策略的设置
                FileUtils.deleteFile(file);
                // The compressed copy is deleted before the result is checked, so it is removed on
                // failure too; a failed or empty response leaves the background unchanged.
                if (!info.isOK() || response == null) {
                    return;
                }
                // The local value and the view are updated before the server is told of the new
                // URL.
                Me.setWeiboBackground(Image.getImgPre() + response.optString("key"));
                MyApplication.imageUtils.load(Me.getWeiboBackground(), mIvBackground);
                mvpPresenter.updateWeiBoBackground(Image.getImgPre() + key);
            }
        }, null);
    }

    private void initChoosePhoto() {
        // Multi-image mode capped at one item, with a camera entry, so the user picks a single
        // image.
        BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).withMaxCount(1);
        // Started for a result so onActivityResult receives the pick under REQUEST_CODE.
        Boxing.of(singleImgConfig).withIntent(mActivity, BoxingActivity.class).start(this, REQUEST_CODE);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when BackHandlerHelper reports that it did not
        // handle the press.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
