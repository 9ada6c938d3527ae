/*
 * Topic entry screen that inflates its layout and offers a back button. Its title, submit, picture
 * grid and three text inputs are bound but never read or changed here.
 */
package com.dh.journey.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.presenter.Blog.QuestionPresenter;
import com.dh.journey.view.blog.QuestionView;

public class QuestionActivity extends BaseMvpActivity<QuestionPresenter> implements QuestionView {

    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.topic_pic)
    GridView mTopicPic;
    @BindView(R.id.topic_title)
    EditText mTopicTitle;
    @BindView(R.id.topic_type)
    EditText mTopicType;
    @BindView(R.id.topic_content)
    EditText mTopicContent;

    @OnClick(R.id.btn_back)
    void clickBack(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
    }

    @Override
    protected QuestionPresenter createPresenter() {
        return null;
    }
}
