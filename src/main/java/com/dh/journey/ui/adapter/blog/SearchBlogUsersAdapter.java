/*
 * Binds user search results into follow rows showing the name, avatar, a sex icon and a follow
 * control. The follow control is either an image button for following or a text label for the
 * existing follow state. The current user's own entry hides both controls. Clicks on both controls
 * are registered as child clicks, so the adapter's click listener decides what following does.
 */
package com.dh.journey.ui.adapter.blog;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.model.blog.SearchBlogUserEntity;

import java.util.List;

public class SearchBlogUsersAdapter extends BaseQuickAdapter<SearchBlogUserEntity.DataBean, BaseViewHolder> {
    public SearchBlogUsersAdapter(@Nullable List<SearchBlogUserEntity.DataBean> data) {
        super(R.layout.item_follow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBlogUserEntity.DataBean item) {
        // Both follow controls are registered on every bind, even when they are hidden later in
        // this method.
        helper.addOnClickListener(R.id.tv_followed);
        ImageView img = helper.getView(R.id.tv_followed_img);
        helper.addOnClickListener(R.id.tv_followed_img);

        helper.setText(R.id.name, item.getName());

        MyApplication.imageUtils.loadCircle(item.getHeadPortrait(), (ImageView) helper.getView(R.id.icon));

        // "1" shows the male icon and "2" the female icon. Any other value leaves the background
        // as it was, which may be one set on a recycled view.
        if ("1".equals(item.getSex()))
            helper.getView(R.id.sex).setBackgroundResource(R.mipmap.iv_man);
        else if ("2".equals(item.getSex()))
            helper.getView(R.id.sex).setBackgroundResource(R.mipmap.iv_woman);

        TextView textView = helper.getView(R.id.tv_followed);

        // Comparing against the logged-in user's id hides the follow controls on the user's own
        // entry.
        if (item.getUserId().equals(Me.getId())) {
            img.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        } else {
            // 0 and 2 show the follow image, 1 shows "已关注" (followed), and 3 shows "互相关注" (mutual
            // follow). Any other value leaves both views as the recycled row had them.
            switch (item.getFollowed()) {
                case 0:
                case 2:
                    img.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                    break;
                case 1:
                    img.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("已关注");
                    break;
                case 3:
                    img.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("互相关注");
                    break;
            }
        }
    }
}
