/*
 * Runs the profile step of registration: the user picks an avatar, sees the nickname and toggles
 * interests in a grid. The next-step button asks the presenter for an upload token. The token
 * reply compresses the avatar and uploads it to Qiniu, and a successful upload sends the nickname,
 * the image URL and the selected interest codes to motifyUser. The outcome, and any back action,
 * are posted as RxRegister events on the "register" bus channel so another component can react.
 * headImagePath links the picker result to the upload, and interestEntities links the grid to the
 * request.
 */
package com.dh.journey.ui.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Image;
import com.dh.journey.customview.NoScrollGridView;
import com.dh.journey.glideengine.GlideEngine;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.commonentity.InterestEntity;
import com.dh.journey.model.rxjava.RxRegister;
import com.dh.journey.presenter.login.RegisterDataSetPresenter;
import com.dh.journey.ui.adapter.InterestAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.QiniuUtils;
import com.dh.journey.view.RegisterDataSetView;
import com.huantansheng.easyphotos.EasyPhotos;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RegisterDataSetFragment extends BaseMvpFragment<RegisterDataSetPresenter> implements RegisterDataSetView,
        FragmentBackHandler {

    @BindView(R.id.iv_headimage)
    ImageView mHeadImage;
    @BindView(R.id.nickname)
    TextView mName;
    @BindView(R.id.gridview)
    NoScrollGridView mGridView;
    @BindView(R.id.next_step)
    Button mNextStep;
    View rootView;

    InterestAdapter adapter;
    List<InterestEntity> interestEntities;

    private String mUserMobile;
    private String mUserPwd;
    String mNickName;
    private String headImagePath;
    String[] interestName;
    String[] interestCode;
    private String imagePath;


    @OnClick(R.id.iv_back)
    void clickBack() {
        RxRegister rxRegister = new RxRegister();
        // The back arrow posts type 14, the same event as a back press and as a 502 reply from the
        // profile update.
        rxRegister.setType(14);
        RxFlowableBus.getInstance().post("register", rxRegister);
    }

    /**
     * Packs mobile, password and nickname into the arguments that onCreateView reads back.
     */
    public static RegisterDataSetFragment newInstance(String mobile, String psw, String nickName) {
        RegisterDataSetFragment fragment = new RegisterDataSetFragment();
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        args.putString("psw", psw);
        args.putString("nickName", nickName);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register_dataset, container, false);
        }
        mUserMobile = getArguments().getString("mobile");
        mUserPwd= getArguments().getString("psw");
        // A missing nickname argument falls back to "me".
        mNickName = getArguments().getString("nickName","me");
        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        // 获取头像图片上传前缀
        mvpPresenter.getImagePre();
    }

    // 初始化view
    private void initView() {
        mName.setText(mNickName);
        interestEntities = new ArrayList<>();
        setInterestData();
        adapter = new InterestAdapter(mActivity, interestEntities);
        mGridView.setAdapter(adapter);
    }

    private void setInterestData() {


        // The two image arrays, the name array and the code array are read in parallel by index,
        // so the name and code arrays need at least as many entries as interest_img_unselet. A
        // missing image resource reads as 0.
        TypedArray unselectImgs = getResources().obtainTypedArray(R.array.interest_img_unselet);
        TypedArray selectImgs = getResources().obtainTypedArray(R.array.interest_img_select);
        int length = unselectImgs.length();
        interestName = getResources().getStringArray(R.array.interest_name);
        interestCode = getResources().getStringArray(R.array.interest_code);
        InterestEntity interestEntity;
        for (int i = 0; i < length; i++) {
            interestEntity = new InterestEntity();
            interestEntity.setInterestImg(unselectImgs.getResourceId(i,0));
            interestEntity.setInterestName(interestName[i]);
            interestEntity.setInterestCode(interestCode[i]);
            interestEntity.setInterestImgSelect(selectImgs.getResourceId(i,0));
            interestEntity.setSelect(false);
            interestEntities.add(interestEntity);
        }
        // Typed arrays must be recycled after their resource ids are read.
        unselectImgs.recycle();
        selectImgs.recycle();
    }

    private void initListener() {
        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing requires a chosen avatar. The loading indicator stays until the token
                // request fails, the upload fails or the profile update answers.
                if (TextUtils.isEmpty(headImagePath)){
                    Toast.makeText(getActivity(),"请选择头像",Toast.LENGTH_SHORT).show();
                }else {
                    showLoading();
                    mvpPresenter.getUpLoadToken(headImagePath);
                }
            }
        });

        mHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initChoosePhoto();
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles that interest's selected flag, and the grid is redrawn so it shows
                // the selected or unselected image.
                interestEntities.get(position).setSelect(!interestEntities.get(position).isSelect());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initChoosePhoto() {
        // Opens the album for a single photo with request code 123, which onActivityResult
        // matches.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.dh.journey.file.provider")
                .setCount(1)
                .start(123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 123) {
                data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                // The first returned path is shown cropped to a circle and kept as headImagePath;
                // the next-step button checks this value.
                MyApplication.imageUtils.loadCircle(resultPaths.get(0),mHeadImage);
                headImagePath = resultPaths.get(0);
            }
        }
    }

    @Override
    public void getUploadTokenSuccess(UpLoadTokenEntity entity, String data) {
        // The upload starts only when the response code passes CheckUtil, data is present and a
        // local path was passed through.
        if (CheckUtil.responseIsTrue(entity.getCode()) && entity.getData() != null) {
            if (null != data) {
                File file = MyApplication.imageUtils.compressPic(data);
                UpLoadPhtot(file, entity.getData().getQiniuToken());
            }
        }
    }

    @Override
    public void getUploadTokenFail(String msg) {
        hideLoading();
    }

    @Override
    public void motifySuccess(BaseEntity bean) {
        hideLoading();
        // A code of "200" posts type 13 and "502" posts type 14. Any other code only hides the
        // loading indicator.
        if ("200".equals(bean.getCode())){
            RxRegister rxRegister = new RxRegister();
            rxRegister.setType(13);
            RxFlowableBus.getInstance().post("register",rxRegister);
        }else if ("502".equals(bean.getCode())){
            RxRegister rxRegister = new RxRegister();
            rxRegister.setType(14);
            RxFlowableBus.getInstance().post("register",rxRegister);
        }
    }

    @Override
    public void motifyFail(String msg) {
        hideLoading();
    }


    public void UpLoadPhtot(File imgFile, String token) {
        QiniuUtils.newInstance().put(imgFile, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // 上传失败时响应体可能为空
                String imgName = res != null ? res.optString("key") : "";
                // The stored image URL is the prefix from Image.getImgPre() followed by the key
                // Qiniu returned, or the bare prefix when the response is empty.
                imagePath = Image.getImgPre() + imgName;
                // Every selected code is followed by a comma. For example, selecting codes "a" and
                // "c" produces "a,c,", with the trailing comma kept.
                StringBuffer stringBuffer = new StringBuffer();
                for (InterestEntity entity:interestEntities){
                    if (entity.isSelect()){
                        stringBuffer.append(entity.getInterestCode()+",");
                    }
                }
                // Only a successful upload sends the profile update; a failed upload only hides
                // the loading indicator.
                if (info.isOK()) {
                    mvpPresenter.motifyUser(mNickName, "",
                            imagePath,"",stringBuffer.toString());
                } else {
                    hideLoading();
                }
            }
        }, null);
    }

    @Override
    protected RegisterDataSetPresenter createPresenter() {
        return new RegisterDataSetPresenter(this);
    }

    @Override
    public boolean onBackPressed() {
        RxRegister rxRegister = new RxRegister();
        rxRegister.setType(14);
        RxFlowableBus.getInstance().post("register",rxRegister);
        // Returning true consumes the back press, so the host does not also handle it after type
        // 14 is posted.
        return true;

    }
}
