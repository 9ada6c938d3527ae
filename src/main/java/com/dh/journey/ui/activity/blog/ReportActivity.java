/*
 * Shows a report or complaint form for a post or a user, lets the user pick one reason from a
 * two-column grid and type an optional note, then submits it through the presenter. onCreate lays
 * out the screen, reads the intent extras (names, image links, content text, post id, user id),
 * builds the reason list and wires the listeners. A non-blank post id selects a post report;
 * otherwise the user id is reported. The presenter answers through reportSuccess or reportFailed,
 * which end the loading state that submission started.
 */
package com.dh.journey.ui.activity.blog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.glideengine.GlideEngine;
import com.dh.journey.model.blog.ReportEntity;
import com.dh.journey.presenter.Blog.ReportPresenter;
import com.dh.journey.ui.adapter.blog.ReportAdapter;
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.blog.ReportView;

import java.util.ArrayList;

/*
举报
* */
public class ReportActivity extends BaseMvpActivity<ReportPresenter> implements ReportView {

    @BindView(R.id.title_select_true_bt)
    ImageView selectOkBt;


    @BindView(R.id.text_title)
    TextView text_title;

    @BindView(R.id.report_headText)
    TextView report_headText;

    @BindView(R.id.center_img)
    ImageView center_img;

    @BindView(R.id.rel)
    RelativeLayout rel;

    @BindView(R.id.center_text)
    TextView center_text;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.edit)
    EditText edit;

    @BindView(R.id.textlenth)
    TextView textlenth;

    @BindView(R.id.commit)
    AppCompatButton commit;

    @BindView(R.id.lin)
    LinearLayout lin;

    @BindView(R.id.text2)
    TextView text2;

    @BindView(R.id.text3)
    TextView text3;

    /**
     * Adapter over list; both the item click handler and getData read the same ReportEntity
     * objects, so a selection change is seen at once by submission.
     */
    private ReportAdapter reportAdapter;

    private ArrayList<ReportEntity> list;

    /**
     * Post id from the intent; null or blank means a user is being reported instead, which decides
     * both the title and the presenter call.
     */
    private String weiboid;

    private String userid;

    /**
     * True while the trimmed note is at most 120 characters; the confirm button refuses to submit
     * when it is false.
     */
    private boolean lengthflage = true;

    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }


    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView and initData use the bound view fields, so they run after setContentView;
        // initData builds list before setListener wires the confirm button that reads it through
        // getData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initView();
        initData();
        setListener();
    }

    /**
     * Fills six fixed reasons shown two per row; nested scrolling is off so the grid scrolls with
     * the surrounding page.
     */
    private void initData() {

        list = new ArrayList<>();
        list.add(new ReportEntity("违法信息"));
        list.add(new ReportEntity("淫秽色情"));
        list.add(new ReportEntity("不实信息"));
        list.add(new ReportEntity("广告营销"));
        list.add(new ReportEntity("抄袭侵权"));
        list.add(new ReportEntity("其他"));

        reportAdapter = new ReportAdapter(this, list);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.setAdapter(reportAdapter);
        recycler.setNestedScrollingEnabled(false);

        reportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (list.get(position).isFlage()) {
                    list.get(position).setFlage(false);
                } else {
                    list.get(position).setFlage(true);
                }

                for (int i = 0; i < list.size(); i++) {
                    if (i != position) {
                        if (list.get(i).isFlage()) {
                            list.get(i).setFlage(false);
                            reportAdapter.notifyItemChanged(i);
                        }
                    }
                }
                reportAdapter.notifyItemChanged(position);
            }
        });

    }


    public void initView() {


        selectOkBt.setVisibility(View.VISIBLE);

        String userName = getIntent().getStringExtra("name");
        String img = getIntent().getStringExtra("img");
        String videoImg = getIntent().getStringExtra("videoImg");
        weiboid = getIntent().getStringExtra("weiboid");

        userid = getIntent().getStringExtra("userid");

        String content = getIntent().getStringExtra("content");


        // Without a post id the page is a complaint about a user. The two-character prefix is
        // black, the name blue and the trailing colon black; for a name of length 3 the blue span
        // covers 2 to 5 and the colon 5 to 6.
        if (weiboid == null || weiboid.equals("")) {

            text_title.setText("投诉");
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
            ForegroundColorSpan blue = new ForegroundColorSpan(getResources().getColor(R.color.text_font_blue));
            SpannableStringBuilder builder = new SpannableStringBuilder("投诉" + userName + "：");
            builder.setSpan(blackSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(blue, 2, 2 + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // a span object can only cover one range, so the tail needs its own
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 2 + userName.length(), 2 + userName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            report_headText.setText(builder);

        } else {

            text_title.setText("举报");
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
            ForegroundColorSpan blue = new ForegroundColorSpan(getResources().getColor(R.color.text_font_blue));
            // The post-report header ends with a four-character suffix, so the final black span
            // covers 2 + name length up to 4 characters beyond it, for example 5 to 9 for a
            // three-character name.
            SpannableStringBuilder builder = new SpannableStringBuilder("举报" + userName + "的信息：");
            builder.setSpan(blackSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(blue, 2, 2 + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 2 + userName.length(), 2 + userName.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            report_headText.setText(builder);
        }

        // A non-empty video cover wins over the plain image; with neither, the image view is
        // hidden rather than left blank.
        if (StringUtils.isEmpty(videoImg)) {
            if (img == null) {
                center_img.setVisibility(View.GONE);
            } else {
                GlideEngine.getInstance().loadPhoto(this, img, center_img);
            }
        } else {
            GlideEngine.getInstance().loadPhoto(this, videoImg, center_img);
        }

        center_text.setText(content);

    }


    private void setListener() {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int enlength = 120;
                int length = edit.getText().toString().trim().length();
                int result = enlength - length;

                if (result >= 0) {
                    lengthflage = true;
                    textlenth.setTextColor(Color.parseColor("#BDBDBD"));

                } else {
                    lengthflage = false;
                    textlenth.setTextColor(Color.RED);

                }
                textlenth.setText(result + "");
            }
        });

        selectOkBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty string from getData means no reason is selected, so the reason check
                // comes before the length check.
                if (getData().equals("")) {
                    Toast.makeText(ReportActivity.this, "请选择举报原因", Toast.LENGTH_SHORT).show();

                } else if (!lengthflage) {
                    Toast.makeText(ReportActivity.this, "举报说明超出字数限制", Toast.LENGTH_SHORT).show();

                } else {

                    String editcontent;

                    // A blank note is sent as a single space instead of an empty string.
                    if (edit.getText().toString().trim().equals("")) {
                        editcontent = " ";
                    } else {
                        editcontent = edit.getText().toString().trim();
                    }

                    if (weiboid == null || weiboid.trim().equals("")) {
                        mvpPresenter.toReportUser(userid, editcontent, getData());
                    } else {
                        mvpPresenter.toReport(weiboid, editcontent, getData());
                    }


                    // Loading is shown only after a request was sent; reportSuccess and
                    // reportFailed both hide it.
                    showLoading();
                }
            }
        });


    }

    /**
     * Joins the names of all selected reasons in list order; since the click handler keeps at most
     * one selected, this is either that name or an empty string.
     */
    public String getData() {
        String reportName = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFlage()) {
                reportName = reportName + list.get(i).getName();
            }
        }
        return reportName;

    }

    @Override
    public void reportSuccess() {
        // On success the input area and confirm button disappear, so the same form cannot be sent
        // again.
        hideLoading();
        lin.setVisibility(View.GONE);
        selectOkBt.setVisibility(View.GONE);


        if (userid == null || userid.trim().equals("")) {

        } else {
            // Only for a user complaint: text3 is made invisible but keeps its space, and text2
            // shows a complaint-submitted message.
            text3.setVisibility(View.INVISIBLE);
            text2.setText("您的投诉已提交，我们会尽快处理！");
        }

    }

    @Override
    public void reportFailed() {
        // Leaves the form and the selection unchanged so the user can try again.
        hideLoading();
        Toast.makeText(ReportActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
    }
}
