/*
 * Shows one report item, passed in as the Serializable "data" extra: the report reason and
 * content, the reporter's name and the reported post's text, plus one thumbnail. The thumbnail is
 * the video thumbnail when there is one. Otherwise it is the first URL parsed from the bracketed,
 * comma-separated weiboImgs string. The same fields are copied into a ListBlogEntity.DataBean.
 * Tapping the post area releases the shared video player if one exists, then opens
 * TweetDetialActivity with that bean under BLOG_DETIAL and intent_type 2.
 */
package com.dh.journey.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.model.blog.MessageReListEntity;
import com.dh.journey.ui.activity.blog.TweetDetialActivity;
import com.dh.journey.util.StringUtils;
import com.dh.journey.widget.video.SwitchUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageReportDetialActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTitle;

    @BindView(R.id.report_info_neirong)
    TextView weiboNeirong;
    @BindView(R.id.report_info_name)
    TextView weiboName;

    @BindView(R.id.report_info_yuanyin)
    TextView weiboYuanyin;

    @BindView(R.id.mr_item_img)
    ImageView headIv;
    @BindView(R.id.mr_item_content)
    TextView contentTv;
    @BindView(R.id.weibo_rel)
    LinearLayout weiboLin;


    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    MessageReListEntity.DataBean data;

    /**
     * Built from the report item in init and handed to the post detail screen on tap.
     */
    ListBlogEntity.DataBean blogEntity = new ListBlogEntity.DataBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_report_detial);
        mTitle.setText("举报详情");
        // init dereferences data directly, so the "data" extra must be present.
        data = (MessageReListEntity.DataBean) getIntent().getSerializableExtra("data");
        init();
    }

    private void init() {
        // The reason goes to weiboNeirong and the report content to weiboYuanyin.
        weiboNeirong.setText(data.getReportReason());
        weiboYuanyin.setText(data.getReportContent());
        weiboName.setText(data.getReportUserName());
        contentTv.setText(data.getWeiboContent());
        if (StringUtils.isEmpty(data.getWeiboVideoThumbnail())) {
            String imgs = data.getWeiboImgs();
            if (imgs != null) {
                if (!imgs.equals("[]")) {
                    // Example: "[a.jpg, b.jpg]" becomes "a.jpg, b.jpg", which splits into "a.jpg"
                    // and " b.jpg", and the first one is loaded. A null value or "[]" leaves
                    // headIv as the layout set it.
                    String substring = imgs.substring(1, imgs.indexOf("]"));
                    String[] imgUrl = substring.split(",");//多张之间用","分割
                    if (!imgUrl[0].equals("")) {
                        headIv.setVisibility(View.VISIBLE);
                        MyApplication.imageUtils.load(imgUrl[0], headIv);
                    } else {
                        // The image is hidden only when the first entry is empty, for example
                        // "[,x]".
                        headIv.setVisibility(View.GONE);
                    }

                }
            }
        } else {
            //加载视频缩略图图片
            String video = data.getWeiboVideoThumbnail();
            // The video thumbnail is loaded without touching the view's visibility.
            MyApplication.imageUtils.load(video, headIv);
        }

        // The bean's user fields come from the report's reporting-user fields.
        blogEntity.setHeadPortrait(data.getReportUserheadPortrait());
        List<String> imgList = new ArrayList<>();
        if (StringUtils.isEmpty(data.getWeiboVideoThumbnail())) {
            String imgurl = data.getWeiboImgs();
            if (imgurl != null) {
                if (!imgurl.equals("[]")) {
                    String substring = imgurl.substring(1, imgurl.indexOf("]"));
                    String[] imgUrl = substring.split(",");//多张之间用","分割
                    if (!imgUrl[0].equals("")) {
                        for (int i = 0; i < imgUrl.length; i++) {
                            // Each entry is trimmed. With the earlier example the list is "a.jpg",
                            // "b.jpg". When a video thumbnail exists, the list stays empty.
                            imgList.add(imgUrl[i].trim());
                        }
                    }
                }
            }
        }
        blogEntity.setUserId(data.getReportUserId());
        blogEntity.setId(data.getWeiboId());
        blogEntity.setImgs(imgList);
        blogEntity.setUserName(data.getReportUserName());
        blogEntity.setContent(data.getWeiboContent());
        // weiboCreateTime must be a numeric string. Otherwise parseLong throws
        // NumberFormatException while the screen is being created.
        blogEntity.setCreateTime(Long.parseLong(data.getWeiboCreateTime()));
        blogEntity.setVideo(data.getWeiboVideo());
        blogEntity.setVideoThumbnail(data.getWeiboVideoThumbnail());

        weiboLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(SwitchUtil.sSwitchVideo !=null){
                    // Any shared video player is released before the detail screen opens.
                    SwitchUtil.release();
                }
                Intent intent = new Intent(mActivity, TweetDetialActivity.class);
                Bundle bundle = new Bundle();
                // The bean travels as a Parcelable under BLOG_DETIAL, alongside the intent_type
                // extra.
                bundle.putParcelable(BLOG_DETIAL, blogEntity);
                intent.putExtras(bundle);
                intent.putExtra("intent_type",2);
                startActivity(intent);
            }
        });
    }

    public static final String BLOG_DETIAL = "blog_detial";
}
