/*
 * Binds one blog list entry to a row: it builds the header text, fills the counters and registers
 * child click targets, then wires a collapse toggle and a single-image preview. The header shows
 * one of three things: a forward attribution with a clickable original author name, a notice that
 * the original was removed, or the plain content. The expand state and the measured line count are
 * written back onto the entry, so a recycled row can restore them when rebound. Tapping the
 * preview opens a full-screen popup browser over all of the entry's images, which requires the
 * context to be an Activity.
 */
package com.dh.journey.ui.adapter.blog.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.belrovio.bean.PhotoAlbum;
import com.belrovio.view.PhotoBrowerLayout;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.customview.NineGridImpLayout;
import com.dh.journey.listener.OnItemClickImageLitener;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.ui.activity.blog.PersonalHomePagerActivity;
import com.dh.journey.ui.adapter.blog.PersonalAdapter;
import com.dh.journey.util.StringUtils;
import com.dh.journey.util.TimeUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class PersonalProvider extends BaseItemProvider<ListBlogEntity.DataBean, BaseViewHolder> {
    /**
     * Used to start the author page and to build and anchor the image popup; the popup code casts
     * it to Activity.
     */
    Context context;
    int type;
    String headImage;

    public PersonalProvider(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int viewType() {
        // The multi-type adapter uses this constant to route matching entries to this provider.
        return PersonalAdapter.ONE_SINGLE_PIC_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_personal_blog;
    }

    @Override
    public void convert(BaseViewHolder helper, final ListBlogEntity.DataBean data, int position) {
        // A null entry returns early and leaves the recycled row showing whatever it held before.
        if (data == null)
            return;
        final TextView headTv = helper.getView(R.id.zhuanfa_head);
        // Treated as a forward when the poster differs from the original author and an original
        // author name is present; the forwarder's own content follows a separator.
        if (!data.getUserId().equals(data.getOriginalUserId()) && !StringUtils.isEmpty(data.getOriginalUserName())) {
            String info;
            if (StringUtils.isEmpty(data.getContent()))
                info = "转发自：" + data.getOriginalUserName();
            else
                info = "转发自：" + data.getOriginalUserName()+"//"+data.getContent();

            SpannableString spannableString = new SpannableString(info);
            // The attribution prefix is four characters long, so both the colour and the click
            // spans start at offset 4. For a name "Ann" they cover offsets 4 to 7, with the end
            // exclusive.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), 4,
                    data.getOriginalUserName().length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            MyClickableSpan span = new MyClickableSpan(data);
            spannableString.setSpan(span, 4, data.getOriginalUserName().length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            headTv.setMovementMethod(LinkMovementMethod.getInstance());
            headTv.setHighlightColor(Color.parseColor("#36969696"));
            headTv.setText(spannableString);
        } else if(data.getOriginalUserId().equals("0")){
            SpannableString spannableString = new SpannableString("转发内容已被原作者删除...");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#CDCDCD")), 0,
                    spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#F5F5F5")), 0,
                    spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            headTv.setText(spannableString);
        }else {
            headTv.setText(data.getContent());
        }

        // addOnClickListener routes taps on these children to the adapter's item-child click
        // listener rather than handling them here.
        helper.setText(R.id.time, TimeUtils.getShortTime(data.getCreateTime()))
                .setText(R.id.zan_count, "" + data.getPraiseCount())
                .setText(R.id.pinglun_num, "" + data.getCommentCount())
                .setText(R.id.zhuanfa_num, "" + data.getForwardCount())
                .setText(R.id.name, "" + data.getUserName())
                .addOnClickListener(R.id.item_icon)
                .addOnClickListener(R.id.iv_message)
                .addOnClickListener(R.id.zhuanfa_head)
                .addOnClickListener(R.id.image)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.zan_count)
                .addOnClickListener(R.id.iv_transfer);

        final CheckBox expandCheck = helper.getView(R.id.check_zhankai);
        // Posted so it runs after layout, when getLineCount reflects the wrapped text. The full
        // line count is saved on the entry so expanding can restore every line, and the toggle
        // appears only beyond five lines.
        headTv.post(new Runnable() {
            @Override
            public void run() {
                data.setMaxLines(headTv.getLineCount());
                if (headTv.getLineCount() > 5) {
                    expandCheck.setVisibility(View.VISIBLE);
                } else {
                    expandCheck.setVisibility(View.GONE);
                }
            }
        });
        // A fresh listener is attached on each bind so it captures this row's entry and views, not
        // those of an earlier entry that used the recycled row.
        expandCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                data.setCheckZK(isChecked);
                if (isChecked) {
                    headTv.setMaxLines(data.getMaxLines());
                    headTv.postInvalidate();
                    expandCheck.setText("收起");
                } else {
                    headTv.setMaxLines(5);
                    headTv.postInvalidate();
                    expandCheck.setText("全文");
                }
            }
        });
        // setChecked fires the listener only if the recycled CheckBox's state actually changes, so
        // the expanded line limit is also applied directly below.
        expandCheck.setChecked(data.isCheckZK());
        if (data.isCheckZK()) {
            headTv.setMaxLines(data.getMaxLines());
        }
        LinearLayout contentLayout = helper.getView(R.id.content_lin);
        // The content block is hidden only for a non-forwarded entry with empty content, because a
        // forward always has attribution text to show.
        if (StringUtils.isEmpty(data.getContent()) && data.getUserId().equals(data.getOriginalUserId())) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
        }
        ImageView headIcon = helper.getView(R.id.image_head);
        MyApplication.imageUtils.loadCircle(data.getHeadPortrait(), headIcon);
        ImageView tips=helper.getView(R.id.image_tips);
        NineGridImpLayout mry = helper.getView(R.id.image);
        List<String> urlList = new ArrayList<>();
        // Only the first image is previewed, and only if its URL is non-empty; the tips marker
        // signals that the entry holds more than one image.
        if (data.getImgs().size()>0&&!TextUtils.isEmpty(data.getImgs().get(0)))
        urlList.add(data.getImgs().get(0));
        if(data.getImgs().size()>1) {
            tips.setVisibility(View.VISIBLE);
        }else {
            tips.setVisibility(View.GONE);
        }
        mry.setUrlList(urlList);
        mry.setOnItemClickImageListener(new OnItemClickImageLitener() {
            @Override
            public void onItemClickImage(int position, String url, List<String> urlList) {
                // Any playing video is released before the browser opens. The album is then built
                // from every image of the entry, and the tapped position is passed as the starting
                // index.
                GSYVideoManager.releaseAllVideos();
                ArrayList<PhotoAlbum> urls = new ArrayList<>();
                for (int i = 0; i < data.getImgs().size(); i++) {
                    PhotoAlbum photoAlbum = new PhotoAlbum();
                    photoAlbum.setPhotoUrl(data.getImgs().get(i));
                    photoAlbum.setType(2);
                    urls.add(photoAlbum);
                }
                final PhotoBrowerLayout photoBrowerLayout = new PhotoBrowerLayout(context);
                photoBrowerLayout.setPhotos(urls, position);
                // A full-screen, focusable popup; the transparent background drawable together
                // with outside-touchable lets touches outside it be handled, and disabling
                // clipping allows it to extend past the screen bounds.
                final PopupWindow popupWindow = new PopupWindow(photoBrowerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setClippingEnabled(false);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // This call throws ClassCastException if the provider was built with a
                // non-Activity context.
                popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                // Tapping an image in the browser closes the popup.
                photoBrowerLayout.setImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
            }
        });
        ImageView iv_zan = helper.getView(R.id.iv_zan);
        // The like icon reflects the entry's praised flag on each bind, so a recycled row never
        // keeps the previous entry's icon.
        if (data.isPraised()) {
            iv_zan.setImageResource(R.mipmap.iv_zan);
        } else {
            iv_zan.setImageResource(R.mipmap.iv_zan_false);
        }
    }

    /**
     * A clickable span over the original author's name that opens that author's personal home
     * page.
     */
    class MyClickableSpan extends ClickableSpan {
        ListBlogEntity.DataBean data;

        public MyClickableSpan(ListBlogEntity.DataBean data) {
            this.data = data;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The underline is turned off; the blue colour comes from the separate
            // ForegroundColorSpan over the same range.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, PersonalHomePagerActivity.class);
            // The page receives the original author's id and the entry's follow flag, not the
            // forwarder's.
            intent.putExtra("userId", data.getOriginalUserId());
            intent.putExtra("isAllowed", data.isFollowd());
            context.startActivity(intent);
        }
    }
}
