/*
 * Shows a screen for a friend applicant and lets the user accept the application. The applicant's
 * data arrives as a parcelable intent extra before the view is set up. The agree button asks the
 * presenter to process the application, and the presenter reports back through dealApplySuccess or
 * dealApplyFail.
 */
package com.dh.journey.ui.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.QuaryFriendApplyEntity;
import com.dh.journey.presenter.chat.ApplerHomePagerPresenter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.view.chat.ApplerHomePagerView;

public class ApplerHomePagerActivity extends BaseMvpActivity<ApplerHomePagerPresenter> implements ApplerHomePagerView {
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.agree)
    Button mAgree;
    @BindView(R.id.sex)
    ImageView mSex;
    @BindView(R.id.text_title)
    TextView mTitle;

    /**
     * Set by initIntent, which runs before initView, so it is in place before the agree button can
     * be clicked.
     */
    QuaryFriendApplyEntity.DataBean dataBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appler_home_pager);
        initIntent();
        initView();
    }

    private void initIntent(){
        // Read under the key "apply". This is null if the starting intent did not include that
        // extra.
        dataBean = getIntent().getParcelableExtra("apply");
    }

    private void initView(){
        // Sends the applicant's id together with the value 1 to the presenter's agreeApply.
        mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同意申请
                mvpPresenter.agreeApply(dataBean.getApplyUserId(),1);
            }
        });
    }

    @Override
    protected ApplerHomePagerPresenter createPresenter() {
        // Passes this activity as the view, so the presenter's results come back to
        // dealApplySuccess and dealApplyFail.
        return new ApplerHomePagerPresenter(this);
    }




    @Override
    public void dealApplySuccess(BaseEntity data) {
        // Only the response code is passed to CheckUtil.responseIsTrue, and its return value is
        // not used here.
        CheckUtil.responseIsTrue(data.getCode());
    }

    @Override
    public void dealApplyFail(String data) {

    }
}
