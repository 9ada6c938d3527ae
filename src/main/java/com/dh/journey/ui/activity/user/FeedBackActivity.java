/*
 * Collects free-text feedback and submits it through FeedBackPresenter, which answers through
 * insertFeedbackSuccess or insertFeedbackFail. The title bar's confirm image serves as the submit
 * trigger. A counter tracks the text length against 500. On success the text field and counter are
 * reset. On failure a snackbar asks the user to retry.
 */
package com.dh.journey.ui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.presenter.FeedBackPresenter;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.FeedBackView;

public class FeedBackActivity extends BaseMvpActivity<FeedBackPresenter> implements FeedBackView {
	@BindView(R.id.yijian_lenth_tv)
	TextView SizeTv;
	@BindView(R.id.text_title)
	TextView mTitle;
	@BindView(R.id.et_advice)
	EditText mAdvice;
	@BindView(R.id.bt_submit)
	Button mSubmit;
	@BindView(R.id.root)
	LinearLayout mRoot;
	@BindView(R.id.title_select_true_bt)
	ImageView selectOkBt;

	@OnClick(R.id.btn_back)
	void clickBack() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		mTitle.setText("意见反馈");
		initView();
	}

	private void initView() {
		// Made visible because it acts as the submit button for this screen.
		selectOkBt.setVisibility(View.VISIBLE);
		// Tapping the background calls the inherited hintOrShowKb.
		mRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hintOrShowKb();
			}
		});

		mAdvice.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter is refreshed after every edit; for example, 12 characters gives
				// "12/500". This watcher only displays the limit and does not enforce it.
				int length = s.length();
				SizeTv.setText(length + "/500");
			}
		});
		selectOkBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{

				// Empty input shows a hint and returns before the presenter is called.
				if (StringUtils.isEmpty(mAdvice.getText().toString())) {
					SnackbarUtil.showSnackShort(mRoot, "请填写您要反馈的内容哦~");
					return;
				}
				mvpPresenter.insertFeedback(mAdvice.getText().toString());
			}
		});
	}

	@Override
	protected FeedBackPresenter createPresenter() {
		return new FeedBackPresenter(this);
	}

	@Override
	public void insertFeedbackSuccess(BaseEntity data) {
		Toast.makeText(this, "感谢您的反馈意见!我们会及时安排采纳,感谢~", Toast.LENGTH_SHORT).show();
		mAdvice.setText("");
		// setText("") above also fires afterTextChanged, which writes "0/500" as well, so the
		// counter ends at zero either way.
		SizeTv.setText("0/500");
	}

	@Override
	public void insertFeedbackFail(String msg) {
		SnackbarUtil.showSnackShort(mRoot, "提交出现问题了,请重试~");
	}
}
