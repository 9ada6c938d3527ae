/*
 * Binds a member grid where the uids -1 and -2 mark the add and delete tiles, each shown with a
 * fixed icon, and every other item shows its round avatar.
 */
package com.dh.journey.ui.adapter.chat;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.model.UserEntity;

import java.util.List;

public class GroupDetailsUsersAdapter extends BaseQuickAdapter<UserEntity.Data,BaseViewHolder> {


    /**
     * The layout comes from the caller, so each grid item must contain a view with id img.
     */
    public GroupDetailsUsersAdapter(int layoutResId, @Nullable List<UserEntity.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity.Data item) {
        // getUid must be non-null, since equals is called on it directly.
        if(item.getUid().equals("-1")){
            helper.setImageResource(R.id.img,R.mipmap.group_add_icon);
        }else if(item.getUid().equals("-2")){
            helper.setImageResource(R.id.img,R.mipmap.group_del_icon);
        }else{
            ImageView imageView = helper.getView(R.id.img);
            MyApplication.imageUtils.loadCircle(item.getHeadimg(),imageView);
        }

    }
}
