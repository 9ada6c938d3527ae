/*
 * Asks InvideCodePresenter to fetch the invide code and to run addDotEvent when the screen is
 * created. The code comes back through getInvideCodeSuccess, which shows it, or getInvideCodeFail,
 * which toasts the message. The back button finishes the activity.
 */
package com.dh.journey.ui.activity.user;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.model.RecommondEntity;
import com.dh.journey.presenter.user.InvideCodePresenter;
import com.dh.journey.view.user.InvideCodeView;

public class InvideCodeActivity extends BaseMvpActivity<InvideCodePresenter> implements InvideCodeView {
	@BindView(R.id.invide_code)
	TextView invideCode;
	@BindView(R.id.bt_invide)
	ImageView btInvide;
	@BindView(R.id.text_title)
	TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invide_code);
		mTitle.setText("邀请好友");
		initView();
	}

	private void initView() {
		// Both requests are issued every time the activity is created.
		mvpPresenter.getInvideCode();
		mvpPresenter.addDotEvent();
	}

	@Override
	protected InvideCodePresenter createPresenter() {
		return new InvideCodePresenter(this);
	}


	@OnClick(R.id.btn_back)
	void back(){
		finish();
	}

	@Override
	public void getInvideCodeSuccess(RecommondEntity data) {
		// Appending "" turns whatever getData returns into text, so a null value is shown as
		// "null".
		invideCode.setText(data.getData() + "");
	}

	@Override
	public void getInvideCodeFail(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
