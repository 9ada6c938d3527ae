/* Stand-in for EasyPhotos (photo picker): the picker screen, a grid of the device's photos found through MediaStore (the real library is not served here). */
package com.huantansheng.easyphotos.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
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

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.result.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Tap photos to choose them (up to the count), then the done button returns them.
 */
public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_COUNT = "com.huantansheng.easyphotos.count";
    /**
     * Set by AlbumBuilder.start; draws the thumbnails.
     */
    public static ImageEngine imageEngine;

    private static final int REQUEST_PERMISSION = 1;
    private static final int COLUMNS = 3;

    private final List<Photo> mPhotos = new ArrayList<>();
    private BaseAdapter mAdapter;
    private Button mDone;
    private int mCount;
    private int mCellSize;

    /**
     * This stub shows one grid of every image, newest first, and has no album folder list,
     * preview, camera cell or original-size choice, all of which the library's picker screen
     * offers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCount = getIntent().getIntExtra(EXTRA_COUNT, 1);
        mCellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        Result.removeAll();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText("所有图片");
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, pad);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDone = new Button(this);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        bar.addView(mDone);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        mAdapter = new PhotoAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mPhotos.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();

        String permission = Build.VERSION.SDK_INT >= 33 && getApplicationInfo().targetSdkVersion >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            // A refused permission leaves the grid empty, with nothing shown to explain it or ask
            // again, unlike the library's screen, which offers a way to grant it.
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        }
    }

    /**
     * Reads MediaStore off the main thread, newest first.
     */
    private void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Photo> found = query();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPhotos.addAll(found);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private List<Photo> query() {
        List<Photo> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.WIDTH,
                        MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.MIME_TYPE},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                list.add(new Photo(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getInt(3), cursor.getInt(4), cursor.getLong(5), cursor.getString(6)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private void toggle(Photo photo) {
        if (!Result.photos.remove(photo)) {
            if (mCount == 1) {
                Result.photos.clear();
            }
            if (Result.photos.size() < mCount) {
                Result.photos.add(photo);
            } else {
                Toast.makeText(this, "最多只能选择" + mCount + "张", Toast.LENGTH_SHORT).show();
            }
        }
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mDone.setText("完成(" + Result.photos.size() + "/" + mCount + ")");
        mDone.setEnabled(!Result.photos.isEmpty());
    }

    private void done() {
        ArrayList<Photo> photos = new ArrayList<>(Result.photos);
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : photos) {
            paths.add(photo.path);
        }
        // Only the photos and paths extras are set here, while the library's result also says
        // whether the original size was chosen.
        setResult(RESULT_OK, new Intent()
                .putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos)
                .putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths));
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(EasyPhotosActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
                cell.setBackgroundColor(Color.DKGRAY);
                ImageView image = new ImageView(EasyPhotosActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(EasyPhotosActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0xFF2196F3);
                mark.setPadding(12, 4, 12, 4);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            Photo photo = mPhotos.get(position);
            image.setImageDrawable(null);
            image.setContentDescription(photo.name);
            if (imageEngine != null) {
                if ("image/gif".equals(photo.type)) {
                    imageEngine.loadGifAsBitmap(EasyPhotosActivity.this, photo.path, image);
                } else {
                    imageEngine.loadPhoto(EasyPhotosActivity.this, photo.path, image);
                }
            }
            int index = Result.photos.indexOf(photo);
            mark.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            mark.setText(String.valueOf(index + 1));
            return cell;
        }
    }
}
