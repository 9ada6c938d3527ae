/*
 * Shows the photos passed in the launching intent as a horizontally paged list, starting at the
 * requested index, with a back icon that closes the screen. onCreate reads the intent first, then
 * adjusts the status bar, then builds the list, because the adapter and the initial scroll need
 * the photo list and index. Each time scrolling comes to rest, a listener updates the position
 * label and resets the zoom of the photo now in view. lastPosition is set from the intent and then
 * updated by that listener, which uses it to skip repeat updates for the same page.
 */
package com.dh.journey.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.ui.adapter.PreviewPhotosAdapter;
import com.huantansheng.easyphotos.utils.Color.ColorUtils;

import java.util.ArrayList;

public class PreviewPhotoActivity extends BaseActivity implements PreviewPhotosAdapter.OnClickListener  {

    @BindView(R.id.rv_photos)
    RecyclerView mRvPhotos;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    PreviewPhotosAdapter adapter;


    private int lastPosition = 0;
    private int index;
    private int statusColor;
    private LinearLayoutManager lm;
    private PagerSnapHelper snapHelper;
    private ArrayList<String> photos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        initIntent();
        adaptationStatusBar();
        initView();
    }

    private void initIntent() {
        // Index of the photo to show first; it is 0 when the extra is absent.
        index = getIntent().getIntExtra("preview_photo_key", 0);
        // Replaces the initially empty list with the list sent by the caller.
        photos = getIntent().getStringArrayListExtra("photo");
        lastPosition = index;
    }

    private void initView() {
        adapter = new PreviewPhotosAdapter(PreviewPhotoActivity.this,photos,PreviewPhotoActivity.this);
        lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvPhotos.setLayoutManager(lm);
        mRvPhotos.setAdapter(adapter);
        mRvPhotos.scrollToPosition(index);

        // The snap helper makes each drag or fling settle on exactly one photo, giving
        // page-by-page paging.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRvPhotos);

        mRvPhotos.addOnScrollListener(
                new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                // Asks the snap helper for a target position twice, with two
                                // different horizontal velocities; when both answers agree, the
                                // list is taken to rest on a single page.
                                int left = snapHelper.findTargetSnapPosition(lm, 1, mRvPhotos.getHeight() / 2);
                                int right = snapHelper.findTargetSnapPosition(lm, mRvPhotos.getWidth() - 1, mRvPhotos.getHeight() / 2);
                                // Differing answers mean no single page has settled yet, so
                                // nothing is updated.
                                if (left != right) {
                                    return;
                                }
                                // lastPosition holds left - 1 from the previous update, or the
                                // intent index at start, so an idle event on the same page returns
                                // early. For example, after left 3 it is 2, and another idle event
                                // with left 3 is skipped.
                                if (lastPosition == left - 1) {
                                    return;
                                }
                                // The label receives left and the photo count, for example 3 and 5
                                // for five photos.
                                mTvNumber.setText(getString(R.string.preview_current_number_easy_photos, left, photos.size()));

                                lastPosition = left - 1;
                                View snapView = snapHelper.findSnapView(lm);
                                if (null == snapView) {
                                    return;
                                }

                                PreviewPhotosAdapter.PreviewPhotosViewHolder holder = (PreviewPhotosAdapter.PreviewPhotosViewHolder) mRvPhotos.getChildViewHolder(snapView);
                                if (null == holder || null == holder.ivPhoto) {
                                    return;
                                }

                                // If the photo now in view is still zoomed, its scale is reset to
                                // 1.0.
                                if (holder.ivPhoto.getScale() != 1.0F) {
                                    holder.ivPhoto.setScale(1.0F, true);
                                }

                                break;
                            case RecyclerView.SCROLL_STATE_DRAGGING:
                                break;
                            case RecyclerView.SCROLL_STATE_SETTLING:
                                break;
                        }
                    }
                });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * 根据状态栏颜色适配状态栏，
     * 若状态栏颜色为白色系列，则设置状态栏半透明
     */
    private void adaptationStatusBar() {
        // Below API level M the status bar is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);
            if (ColorUtils.isWhiteColor(statusColor))
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }



    /**
     * Click and scale-change callbacks from the adapter have no effect on this screen.
     */
    @Override
    public void onPhotoClick() {

    }

    @Override
    public void onPhotoScaleChanged() {

    }
}
