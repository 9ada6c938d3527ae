/*
 * Lets the user set the chat background for one conversation, either the default or one image
 * picked from the gallery, and saves the choice on a database record. The intent extras decide
 * which record is used: type 1 loads a ListGroup by the "userid" extra through the DAO session,
 * and any other type loads a User through DaoUtils. Checking the radio button writes a single
 * space as the background, while a gallery result writes the picked file's path. In both cases the
 * record is updated, destoryActivity is called with "LTXX" and the page closes.
 */
package com.dh.journey.ui.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.model.greendao.ListGroup;
import com.dh.journey.model.greendao.User;
import com.dh.journey.util.StringUtils;

import java.util.ArrayList;

/**
 *  设置聊天背景
 */

public class SetChatBackGroundActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the Boxing picker's result.
     */
    private final static int REQUEST_CODE = 1024;
    @OnClick(R.id.btn_back)//关闭页面
    void clickBack(){
        finish();
    }
    @BindView(R.id.text_title)
    TextView mTitle;//标题
    @BindView(R.id.set_back_rel)
    RelativeLayout morenRel;
    @BindView(R.id.choose_xiangce)
    RelativeLayout xiangceRel;
    @BindView(R.id.set_back_ra)
    RadioButton morenRa;
    private ListGroup listGroup;
    User user;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_chat_background);
        mTitle.setText("设置聊天背景");
        // uid and type must be read before the branch below, and a missing type defaults to 0,
        // which takes the User path.
        uid = getIntent().getStringExtra("userid");
        type = getIntent().getIntExtra("type",0);
        if (type==1){
            listGroup = DaoManager.getInstance().getDaoSession().getListGroupDao().load(uid);
            // When StringUtils.isEmpty reports the stored value empty, the radio keeps its layout
            // state. A value that trims to empty, such as the default " ", checks it, and any
            // other value, such as an image path, unchecks it.
            if (!StringUtils.isEmpty(listGroup.getBackgroud())){
                if(StringUtils.isEmpty(listGroup.getBackgroud().trim())){
                    morenRa.setChecked(true);
                }else{
                    morenRa.setChecked(false);
                }
            }
            xiangceRel.setOnClickListener(lis);
            morenRel.setOnClickListener(lis);
            // The listener is attached only after the initial setChecked above, so restoring the
            // saved state does not itself save the record and close the page.
            morenRa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the change to checked saves anything; unchecking, as happens after a
                    // gallery pick, does nothing here.
                    if (isChecked){
                        // A single space is the default marker.
                        listGroup.setBackgroud(" ");
                        DaoManager.getInstance().getDaoSession().getListGroupDao().update(listGroup);
                        destoryActivity("LTXX");
                        finish();
                    }
                }
            });
        }else {
            // Same flow as the ListGroup branch, except that the background is kept in the User's
            // chatbackground field.
            user = DaoUtils.getUserManager().getUserById(uid);
            if (!StringUtils.isEmpty(user.getChatbackground())){
                if(StringUtils.isEmpty(user.getChatbackground().trim())){
                    morenRa.setChecked(true);
                }else{
                    morenRa.setChecked(false);
                }
            }
            xiangceRel.setOnClickListener(lis);
            morenRel.setOnClickListener(lis);

            morenRa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        user.setChatbackground(" ");
                        DaoUtils.getUserManager().updateObj(user);
                        destoryActivity("LTXX");
                        finish();
                    }
                }
            });
        }


    }
    private String uid;
    private int type;
    /**
     * Shared handler for both rows. The gallery row opens the picker. The default row checks the
     * radio, which fires the checked listener only if the radio was not already checked.
     */
    private View.OnClickListener lis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.choose_xiangce:
                    initChoosePhoto();
                    break;
                case R.id.set_back_rel:
                    morenRa.setChecked(true);
                    break;

            }
        }
    };

    private void initChoosePhoto() {

        // Multi-image mode capped at one item, with camera capture and GIFs allowed; only the
        // first result is used in any case.
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(1);
        Boxing.of(config).withIntent(mActivity, BoxingActivity.class).start(this, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE) {
            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias!=null && medias.size()>0){
                if (type == 1){
                    // The record is loaded again by uid, and only its background is changed before
                    // the update.
                    ListGroup listGroup1 = DaoManager.getInstance().getDaoSession().getListGroupDao().load(uid);
                    listGroup1.setBackgroud(medias.get(0).getPath());
                    DaoManager.getInstance().getDaoSession().getListGroupDao().update(listGroup1);
                }else {
                    User userById = DaoUtils.getUserManager().getUserById(uid);
                    userById.setChatbackground(medias.get(0).getPath());
                    DaoUtils.getUserManager().updateObj(userById);
                }
                // Unchecking does not trigger the save in the checked listener, so the path just
                // written is not replaced by the default.
                morenRa.setChecked(false);
                destoryActivity("LTXX");
                finish();
            }
        }
    }
}
