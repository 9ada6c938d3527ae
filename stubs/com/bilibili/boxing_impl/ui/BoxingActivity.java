/* Stand-in for Bilibili Boxing (media picker): the picker screen, a grid of the device's pictures or videos found through MediaStore (the real library is not served here). */
package com.bilibili.boxing_impl.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Pictures: tap to choose (up to the max count), then the done button. Videos: tapping one returns
 * it. The camera cell, when configured, returns the photo just taken.
 */
public class BoxingActivity extends Activity {
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int COLUMNS = 3;

    private BoxingConfig mConfig;
    private final List<BaseMedia> mMedias = new ArrayList<>();
    private final ArrayList<BaseMedia> mSelected = new ArrayList<>();
    private BaseAdapter mAdapter;
    private Button mDone;
    private Uri mCameraUri;
    private int mCellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        mCellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(isVideo() ? "选择视频" : "选择图片");
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, pad);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDone = new Button(this);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(mSelected);
            }
        });
        if (!isVideo()) {
            bar.addView(mDone);
        }
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        mAdapter = new MediaAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();

        String permission = Build.VERSION.SDK_INT >= 33 && getApplicationInfo().targetSdkVersion >= 33
                ? (isVideo() ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_MEDIA_IMAGES)
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == REQUEST_PERMISSION) {
            load();
        } else if (requestCode == REQUEST_CAMERA) {
            openCamera();
        }
    }

    private boolean isVideo() {
        return mConfig.getMode() == BoxingConfig.Mode.VIDEO;
    }

    private boolean hasCamera() {
        return mConfig.getCameraRes() != 0;
    }

    private BaseMedia getMedia(int position) {
        return mMedias.get(hasCamera() ? position - 1 : position);
    }

    /**
     * Reads MediaStore off the main thread, newest first.
     */
    private void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseMedia> found = query();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMedias.addAll(found);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * All matching files go into one grid here; this stub has no album list to narrow it, unlike
     * the library's picker.
     */
    private List<BaseMedia> query() {
        List<BaseMedia> list = new ArrayList<>();
        Cursor cursor;
        if (isVideo()) {
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                    null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        } else {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    mConfig.isNeedGif() ? null : MediaStore.Images.Media.MIME_TYPE + "!=?",
                    mConfig.isNeedGif() ? null : new String[]{"image/gif"},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        }
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                list.add(isVideo() ? new VideoMedia(cursor.getString(0), cursor.getLong(1)) : new ImageMedia(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private void onCellClick(int position) {
        if (hasCamera() && position == 0) {
            openCamera();
            return;
        }
        BaseMedia media = getMedia(position);
        if (isVideo()) {
            ArrayList<BaseMedia> one = new ArrayList<>();
            one.add(media);
            finishWith(one);
            return;
        }
        int max = mConfig.getMaxCount();
        if (!mSelected.remove(media)) {
            if (max == 1) {
                mSelected.clear();
            }
            if (mSelected.size() < max) {
                mSelected.add(media);
            } else {
                Toast.makeText(this, "最多只能选择" + max + "张", Toast.LENGTH_SHORT).show();
            }
        }
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mDone.setText("完成(" + mSelected.size() + "/" + mConfig.getMaxCount() + ")");
        mDone.setEnabled(!mSelected.isEmpty());
    }

    private void finishWith(ArrayList<BaseMedia> medias) {
        setResult(RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, medias));
        finish();
    }

    /**
     * The camera app writes into a new MediaStore entry, whose file path is returned.
     */
    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (SecurityException e) {
            // An app that declares the CAMERA permission may use the camera app only once it is granted.
            getContentResolver().delete(mCameraUri, null, null);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            getContentResolver().delete(mCameraUri, null, null);
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            getContentResolver().delete(mCameraUri, null, null);
            return;
        }
        Cursor cursor = getContentResolver().query(mCameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                ArrayList<BaseMedia> one = new ArrayList<>();
                one.add(new ImageMedia(cursor.getString(0)));
                finishWith(one);
            }
        } finally {
            cursor.close();
        }
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMedias.size() + (hasCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(BoxingActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
                cell.setBackgroundColor(Color.DKGRAY);
                cell.addView(new ImageView(BoxingActivity.this), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(BoxingActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0xFF2196F3);
                mark.setPadding(12, 4, 12, 4);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                TextView duration = new TextView(BoxingActivity.this);
                duration.setTextColor(Color.WHITE);
                duration.setGravity(Gravity.CENTER_VERTICAL);
                cell.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            TextView duration = (TextView) cell.getChildAt(2);
            image.setImageDrawable(null);
            if (hasCamera() && position == 0) {
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(mConfig.getCameraRes());
                mark.setVisibility(View.GONE);
                duration.setVisibility(View.GONE);
                return cell;
            }
            BaseMedia media = getMedia(position);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setContentDescription(new java.io.File(media.getPath()).getName());
            BoxingMediaLoader.getInstance().displayThumbnail(image, media.getPath(), mCellSize, mCellSize);
            int index = mSelected.indexOf(media);
            mark.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            mark.setText(String.valueOf(index + 1));
            if (media instanceof VideoMedia) {
                long seconds = ((VideoMedia) media).getDuration() / 1000;
                duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
                duration.setCompoundDrawablesWithIntrinsicBounds(mConfig.getVideoDurationRes(), 0, 0, 0);
                duration.setVisibility(View.VISIBLE);
            } else {
                duration.setVisibility(View.GONE);
            }
            return cell;
        }
    }
}
