/*
 * Shows who liked a post as a row of small round avatars, one per praise entry, each a new 30 dp
 * square ImageView built in code.
 */
package com.dh.journey.ui.adapter.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dh.journey.app.MyApplication;
import com.dh.journey.model.chat.MomentsEntity;
import com.dh.journey.util.UIUtils;

import java.util.List;

public class MomentsPraiseAdapter extends BaseAdapter {
    Context context;
    List<MomentsEntity.PraiseBean> praiseBeans;
    public MomentsPraiseAdapter(Context context,List<MomentsEntity.PraiseBean> praiseBeans){
        this.context = context;
        this.praiseBeans = praiseBeans;
    }

    @Override
    public int getCount() {
        return praiseBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; each call builds a fresh view.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(UIUtils.dip2Px(30),UIUtils.dip2Px(30)));
        // An entry with a null or empty portrait gets a blank view of the same size, so the row
        // keeps its spacing.
        if(!TextUtils.isEmpty(praiseBeans.get(position).getHeadPortrait())){
            MyApplication.imageUtils.loadCircle(praiseBeans.get(position).getHeadPortrait(), imageView);
        }
        return imageView;
    }
}
