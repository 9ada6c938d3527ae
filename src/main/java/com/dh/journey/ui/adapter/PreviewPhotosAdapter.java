/*
 * Shows one zoomable PhotoView per image path in the given list, loading each image uncropped
 * through the app-wide image helper. Taps on a photo go to the caller's listener, which the
 * adapter holds for its whole life.
 */
package com.dh.journey.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;

import java.util.ArrayList;

/**
 * 大图预览, 每页一张可缩放的图片, 点击图片回调 onPhotoClick
 */
public class PreviewPhotosAdapter extends RecyclerView.Adapter<PreviewPhotosAdapter.PreviewPhotosViewHolder> {

    private final Context context;
    /**
     * Kept by reference and not copied, so after the caller changes this list it must call the
     * adapter's notify methods.
     */
    private final ArrayList<String> photos;
    private final OnClickListener listener;

    public interface OnClickListener {
        void onPhotoClick();

        void onPhotoScaleChanged();
    }

    public PreviewPhotosAdapter(Context context, ArrayList<String> photos, OnClickListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PreviewPhotosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_preview_photo, parent, false);
        return new PreviewPhotosViewHolder(view);
    }

    /**
     * The click listener is set again on every bind because holders are reused across positions.
     * onPhotoClick carries no position or path.
     */
    @Override
    public void onBindViewHolder(@NonNull PreviewPhotosViewHolder holder, int position) {
        MyApplication.imageUtils.loadNoCrop(photos.get(position), holder.ivPhoto);
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhotoClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public static class PreviewPhotosViewHolder extends RecyclerView.ViewHolder {
        public PhotoView ivPhoto;

        PreviewPhotosViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            // enable() turns on the PhotoView's gesture zoom. It runs once per holder, and the
            // holder keeps it for every later position it shows.
            ivPhoto.enable();
        }
    }
}
