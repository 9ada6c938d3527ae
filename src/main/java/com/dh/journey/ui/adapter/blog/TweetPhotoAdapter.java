/*
 * Supplies the cells of a photo picker grid from a list of local file paths, with an add tile
 * after the photos. The type field switches between a multi-photo mode (type 0) with up to nine
 * cells and a single-cell mode for any other value. Every cell gets a delete icon, and a tap on it
 * hands the cell's position to the OnItemDeleteClick listener. That listener must be set before
 * such a tap, because the click handler calls it directly.
 */
package com.dh.journey.ui.adapter.blog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dh.journey.R;
import com.dh.journey.app.MyApplication;

import java.util.List;

public class TweetPhotoAdapter extends BaseAdapter{

    List<String> paths;
    Context context;
    OnItemDeleteClick onItemDeleteClick;
    int type;

    public TweetPhotoAdapter(Context context, List<String> paths){
        this.context = context;
        this.paths = paths;
    }

    public void setDeleteListner(OnItemDeleteClick onItemDeleteClick){
        this.onItemDeleteClick = onItemDeleteClick;
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public int getCount() {
        if(type == 0){
            // In type 0 one extra cell is added for the upload tile until nine photos exist: 3
            // paths give 4 cells, while 9 or more give 9 cells with no tile.
            return paths.size() < 9? paths.size() + 1 : 9;
        }else{
            return 1;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item, null, false);
        ImageView iv_photo = (ImageView)view.findViewById(R.id.iv_photo);
        ImageView iv_delete = (ImageView)view.findViewById(R.id.delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemDeleteClick.onItem(position);
            }
        });
        if(type == 0){
            // Position equals the path count only for the extra cell, which getCount adds only
            // while fewer than nine paths exist.
            if(position == paths.size() && paths.size() < 9){
                iv_photo.setBackgroundResource(R.mipmap.iv_upload_bg);
                iv_delete.setVisibility(View.GONE);
            }else{
                iv_delete.setVisibility(View.VISIBLE);
                MyApplication.imageUtils.load("file://" + paths.get(position),iv_photo);
            }
        }else{
            // The single cell shows the photo with a delete icon when exactly one path is present,
            // and the upload tile otherwise.
            if(paths != null && paths.size() == 1){
                iv_delete.setVisibility(View.VISIBLE);
                MyApplication.imageUtils.load("file://" + paths.get(position),iv_photo);
            }else{
                iv_delete.setVisibility(View.GONE);
                iv_photo.setBackgroundResource(R.mipmap.iv_upload_bg);
            }
        }
        return view;
    }

    public interface OnItemDeleteClick{
        void onItem(int position);
    }
}
