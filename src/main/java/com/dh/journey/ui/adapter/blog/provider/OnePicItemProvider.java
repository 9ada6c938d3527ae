/*
 * Binds one blog post into the item_blog_news row: a repost header or the post text, a collapsible
 * text block, at most one picture, the like icon, the avatar, the follow button, and previews of
 * likers and comments. Expand state and full line count are written back into the DataBean, so a
 * recycled row restores them on the next bind. Taps on the header, avatar, picture and action
 * icons are registered as child clicks for the owning adapter. The original author's name and the
 * picture handle their own taps, opening a profile screen or a full-screen photo browser.
 */
package com.dh.journey.ui.adapter.blog.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.dh.journey.common.Me;
import com.dh.journey.customview.NineGridImpLayout;
import com.dh.journey.listener.OnItemClickImageLitener;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.ui.activity.blog.PersonalHomePagerActivity;
import com.dh.journey.util.StringUtils;
import com.dh.journey.util.TimeUtils;
import com.dh.journey.util.UIUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Item provider for picture posts in BlogNewsAdapterGSYAuto; type 1 hides the follow button and
 * drop-down menu on every row.
 */
public class OnePicItemProvider extends BaseItemProvider<ListBlogEntity.DataBean, BaseViewHolder> {

    Context context;
    String headImage;
    int type;

    public OnePicItemProvider(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ListBlogEntity.DataBean dataBean, int i) {
        // A null entry returns at once, leaving the row's views as the previous bind left them.
        if(dataBean == null){
            return;
        }

        SpannableString styledText;
        //转发昵称
        TextView zhuanfaTv = baseViewHolder.getView(R.id.zhuanfa_head);
        // A repost is an entry whose author differs from the original author and that carries an
        // original author name. Its header reads the prefix and the name, followed by "//" and the
        // reposter's own text when there is any.
        if(!dataBean.getUserId().equals(dataBean.getOriginalUserId()) && !StringUtils.isEmpty(dataBean.getOriginalUserName())){

            boolean isExist = !StringUtils.isEmpty(dataBean.getContent());
            String content;
            if(!isExist){
                content = "转发自：" + dataBean.getOriginalUserName();
            }else{
                content = "转发自：" + dataBean.getOriginalUserName() + "//" + dataBean.getContent();
            }

            styledText = new SpannableString(content);
            // The prefix is four characters, so the name spans from index 4 to 4 plus its length.
            // For a three-letter name that is 4 to 7, which is colored blue and made clickable.
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")),4, dataBean.getOriginalUserName().length()+4, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new MyClickableSpan(dataBean),4, dataBean.getOriginalUserName().length()+4, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is what routes taps to the ClickableSpan; the highlight color
            // tints the name while it is pressed.
            zhuanfaTv.setMovementMethod(LinkMovementMethod.getInstance());
            zhuanfaTv.setHighlightColor(Color.parseColor("#36969696"));
            zhuanfaTv.setText(styledText);
        }else{
            // Not a repost: an original author id of "0" shows a fixed grey notice on a light
            // background across the whole text, and any other id shows the post's own content.
            if(dataBean.getOriginalUserId().equals("0")){
                styledText = new SpannableString("转发内容已被原作者删除...");
                styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#CDCDCD")), 0 , styledText.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new BackgroundColorSpan(Color.parseColor("#F5F5F5")), 0 , styledText.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                zhuanfaTv.setText(styledText);
            }else{
                zhuanfaTv.setText(dataBean.getContent());
            }
        }

        // These view ids are registered as child clicks, so taps on them are delivered to the
        // owning adapter's child-click listener rather than handled here.
        baseViewHolder.setText(R.id.item_name, dataBean.getUserName())
                .setText(R.id.item_time, TimeUtils.getShortTime(dataBean.getCreateTime()))
                .addOnClickListener(R.id.item_icon)
                .addOnClickListener(R.id.iv_message)
                .addOnClickListener(R.id.bt_follow)
                .addOnClickListener(R.id.zhuanfa_head)
                .addOnClickListener(R.id.item_drop_down)
                .addOnClickListener(R.id.image)
                .addOnClickListener(R.id.iv_zan)
                .addOnClickListener(R.id.iv_transfer)
                .addOnClickListener(R.id.blog_like_pl);

        CheckBox checkBox = baseViewHolder.getView(R.id.check_zhankai);
        // Line count is only known after layout, so it is read in a posted runnable. The count is
        // stored as the entry's max lines for expanding, and the toggle appears only above five
        // lines.
        zhuanfaTv.post(new Runnable() {
            @Override
            public void run() {
                dataBean.setMaxLines(zhuanfaTv.getLineCount());
                if(zhuanfaTv.getLineCount() > 5){
                    checkBox.setVisibility(View.VISIBLE);
                }else{
                    checkBox.setVisibility(View.GONE);
                }
            }
        });
        // setChecked below fires this listener only when the checked state actually changes, so the
        // box is first set the other way with no listener.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(!dataBean.isCheckZK());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the choice in the entry so the next bind of this position restores it.
                dataBean.setCheckZK(isChecked);

                if(isChecked){
                    checkBox.setText("收起");
                    // Checked means expanded, so the text may grow to the line count stored by the
                    // posted runnable; unchecked caps it at five lines.
                    zhuanfaTv.setMaxLines(dataBean.getMaxLines());
                    zhuanfaTv.postInvalidate();

                }else{
                    zhuanfaTv.setMaxLines(5);
                    zhuanfaTv.postInvalidate();
                    checkBox.setText("全文");
                }
            }
        });

        // Flipping back to the stored state now fires the listener, which applies the matching
        // line limit and label. For a collapsed entry the box goes silently to checked, then to
        // unchecked, giving five lines and the expand label.
        checkBox.setChecked(dataBean.isCheckZK());

        TextView guanfangTv = baseViewHolder.getView(R.id.guanfang_tv);
        // Role 0 shows the badge and role 1 hides it; any other role leaves the visibility from
        // the row's previous bind.
        if(dataBean.getRole() == 0){
            guanfangTv.setVisibility(View.VISIBLE);
        }else if(dataBean.getRole() == 1){
            guanfangTv.setVisibility(View.GONE);
        }

        LinearLayout contentLayout = baseViewHolder.getView(R.id.content_lin);
        // The content block is hidden only for an original post with no text; reposts keep it for
        // the header.
        if(StringUtils.isEmpty(dataBean.getContent()) && dataBean.getUserId().equals(dataBean.getOriginalUserId())){
            contentLayout.setVisibility(View.GONE);
        }else{
            contentLayout.setVisibility(View.VISIBLE);
        }

        NineGridImpLayout nineGridImpLayout = baseViewHolder.getView(R.id.image);
        ImageView et_image_tips = baseViewHolder.getView(R.id.image_tips);
        //图片处理
        List<String> images = new ArrayList<>();
        // Only the first image reaches the grid, and only when it is non-empty; the tip icon marks
        // that more exist. For example, three images give one grid cell with the tip shown.
        if (dataBean.getImgs().size() > 0 && !TextUtils.isEmpty(dataBean.getImgs().get(0))) {
            images.add(dataBean.getImgs().get(0));
        }
        if (dataBean.getImgs().size() > 1) {
            et_image_tips.setVisibility(View.VISIBLE);
        } else {
            et_image_tips.setVisibility(View.GONE);
        }
        nineGridImpLayout.setUrlList(images);
        nineGridImpLayout.setOnItemClickImageListener(new OnItemClickImageLitener() {
            @Override
            public void onItemClickImage(int index, String url, List<String> urlList) {
                // Playing videos are released before the browser opens. The album holds every
                // image of the post, not only the one shown, and opens at the tapped index.
                GSYVideoManager.releaseAllVideos();
                ArrayList<PhotoAlbum> photos = new ArrayList<>();
                for (int i = 0; i < dataBean.getImgs().size(); i++) {
                    PhotoAlbum p = new PhotoAlbum();
                    p.setPhotoUrl(dataBean.getImgs().get(i));
                    p.setType(2);
                    photos.add(p);
                }
                PhotoBrowerLayout contentView = new PhotoBrowerLayout(context);
                contentView.setPhotos(photos, index);
                // The popup is full screen and focusable, so it takes input until it is dismissed.
                PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                //设置可以点击
                popupWindow.setTouchable(true);
                // 设置点击外围能够关闭popWindow
                popupWindow.setOutsideTouchable(true);
                // 获取响应
                popupWindow.setFocusable(true);
                // A transparent background drawable is set, which PopupWindow needs on older
                // platform versions for outside touches and the back key to dismiss it. With
                // clipping off, the window may extend past the screen bounds.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setClippingEnabled(false);
                // 设置popu被软件键盘顶起
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // 弹出窗口
                popupWindow.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                // Tapping a photo in the browser closes the popup.
                contentView.setImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
            }
        });

        ImageView img_like = baseViewHolder.getView(R.id.iv_zan);
        if (dataBean.isPraised()) {
            img_like.setImageResource(R.mipmap.iv_zan);
        } else {
            img_like.setImageResource(R.mipmap.iv_zan_false);
        }
        // Without a head portrait, the avatar falls back to the headImage field.
        if(dataBean.getHeadPortrait()!=null)
        {
            MyApplication.imageUtils.loadCircle(dataBean.getHeadPortrait(),baseViewHolder.getView((R.id.item_icon)));
        }
        else
        {
            MyApplication.imageUtils.loadCircle(headImage,baseViewHolder.getView((R.id.item_icon)));
        }



        //判断是否是本人
        TextView follow_tv = baseViewHolder.getView(R.id.bt_follow);
        // The follow button is hidden on the user's own posts and whenever type is 1; otherwise
        // its label follows the entry's follow flag.
        if (Me.getId().equals(dataBean.getUserId()) || type == 1) {
            baseViewHolder.getView(R.id.bt_follow).setVisibility(View.GONE);
            if (type == 1) {
                baseViewHolder.getView(R.id.item_drop_down).setVisibility(View.GONE);
            }

        } else {
            baseViewHolder.getView(R.id.bt_follow).setVisibility(View.VISIBLE);
            if (dataBean.isFollowd()) {
                follow_tv.setText("已关注");
            } else {
                follow_tv.setText("+关注");
            }
            baseViewHolder.getView(R.id.item_drop_down).setVisibility(View.VISIBLE);
        }

        LinearLayout praiseruser = baseViewHolder.getView(R.id.praiseruser);
        TextView praiseusercount = baseViewHolder.getView(R.id.praiseUsercount);
        // The count text shows the full liker total, but the loop stops after index 2, so at most
        // three avatars appear. Five likers give a total of 5 and three avatars.
        if(dataBean.getPraiseUsers()!= null){

            int praise = dataBean.getPraiseUsers().size();
            praiseusercount.setText("共有"+praise+"人点赞");
            if(praise == 0){
                praiseruser.setVisibility(View.GONE);
                praiseusercount.setVisibility(View.GONE);
            }else{
                praiseruser.setVisibility(View.VISIBLE);
                praiseusercount.setVisibility(View.VISIBLE);
            }
            // Avatars from a recycled row are removed before new ones are added.
            praiseruser.removeAllViews();
            for(int j=0;j<praise;j++){
                if(j>2){
                    break;
                }
                ImageView imageView = new ImageView(context);
                // Each avatar is a 20dp square loaded as a circle.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2Px(20),
                         UIUtils.dip2Px(20));
                imageView.setLayoutParams(params);
                MyApplication.imageUtils.loadCircle(dataBean.getPraiseUsers().get(j).getHeadimg(), imageView);
                praiseruser.addView(imageView);
            }
        }else{
            praiseruser.setVisibility(View.GONE);
            praiseusercount.setVisibility(View.GONE);
        }


        LinearLayout commentuser = baseViewHolder.getView(R.id.comment_user);
        TextView commentusercount = baseViewHolder.getView(R.id.comment_user_count);
        if(dataBean.getShowComoment() != null){
            // Same scheme as likes: the total goes in the count text, with at most three
            // single-line rows of name, colon and comment.
            int comment = dataBean.getShowComoment().size();
            commentusercount.setText("共"+comment+"条评论");
            if(comment == 0){
                commentuser.setVisibility(View.GONE);
                commentusercount.setVisibility(View.GONE);

            }else{
                commentuser.setVisibility(View.VISIBLE);
                commentusercount.setVisibility(View.VISIBLE);
            }
            // Clears rows left by a previous bind of this recycled view.
            commentuser.removeAllViews();
            for(int j=0;j<comment;j++){
                if(j>2){
                    break;
                }
                TextView textView = new TextView(context);
                textView.setTextColor(context.getColor(R.color.color_1C2233));
                textView.setTextSize(13);
                textView.setLines(1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = UIUtils.dip2Px(7);
                params.rightMargin = UIUtils.dip2Px(20);
                textView.setLayoutParams(params);
                textView.setText(dataBean.getShowComoment().get(j).getUsername() + ": " + dataBean.getShowComoment().get(j).getComment());
                commentuser.addView(textView);
            }
        }else{
            commentuser.setVisibility(View.GONE);
            commentusercount.setVisibility(View.GONE);
        }
    }

    @Override
    public int layout() {
        return R.layout.item_blog_news;
    }

    @Override
    public int viewType() {
        // 200 equals BlogNewsAdapterGSYAuto.ONE_SINGLE_PIC_NEWS, the type given to entries without
        // a video.
        return 200;
    }

    /**
     * Span on the original author's name. The entry is captured at bind time, and a tap opens that
     * author's profile with their id and the entry's follow flag.
     */
    class MyClickableSpan extends ClickableSpan {

        ListBlogEntity.DataBean data;

        public MyClickableSpan(ListBlogEntity.DataBean data){

            this.data = data;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips ClickableSpan's default link color and underline, so the
            // name keeps the blue from its ForegroundColorSpan.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, PersonalHomePagerActivity.class);
            intent.putExtra("userId", data.getOriginalUserId());
            intent.putExtra("isAllowed", data.isFollowd());
            context.startActivity(intent);
        }
    }
}
