/*
 * Shows a swipeable album of photos and videos with a "current/total" counter, and moves one
 * shared VideoPlayer between video pages. setPhotos replaces the list, rebuilds the pages and
 * jumps to an index, while onPageSelected keeps mCurPosition and the counter in step. The adapter
 * builds each page from its item type and sets the page's view id to its position. The page
 * transformer uses that id to find the centered page, detaches the player from the page it left,
 * and restores that page's play cover. The player is attached only when the play icon on a video
 * page is tapped, and taps and long presses on large-photo pages go to listeners the host
 * supplies.
 */
package com.belrovio.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.belrovio.app.CApp;
import com.belrovio.bean.PhotoAlbum;
import com.belrovio.ijk.VideoPlayer;
import com.belrovio.image.ImageUtils;
import com.belrovio.util.Util;
import com.belrovio.widget.InterceptTouchRelativeLayout;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;

import test.com.commonlib.R;

/**
 * Touch interception comes from InterceptTouchRelativeLayout, so a host can install its own
 * intercept listener on this view.
 */
public class PhotoBrowerLayout extends InterceptTouchRelativeLayout {
    Context context;
    private ViewPager mViewPager;
    private PagerViewAdapter mPageViewAdapter;
    private TextView photo_select_tag;
    /**
     * Zero-based index of the centered page, shared by the counter, the page transformer and
     * setPhotos.
     */
    private int mCurPosition;             //当前index
    /**
     * Each newly built video page overwrites this, so it holds the cover of the most recently
     * built one.
     */
    private RelativeLayout videoCoverRL;//视频的中间开始播放的那个图
    private ImageLongClickListener imageLongClickListener;

    public void setImageClickListener(OnClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setImageLongClickListener(ImageLongClickListener imageLongClickListener) {
        this.imageLongClickListener = imageLongClickListener;
    }

    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index of the last video page the transformer prepared; -1 means none yet, so the first
     * centered video page always qualifies.
     */
    private int mLastIndex = -1;
    private OnClickListener imageClickListener;

    /**
     * All setup runs in the two-argument constructor this delegates to.
     */
    public PhotoBrowerLayout(@NonNull Context context) {
        this(context, null);
        this.context = context;
    }

    private VideoPlayer videoPlayer;
    private LayoutInflater mLayoutInflater;

    /**
     * The layout must be inflated into this view before init, because init looks up the pager and
     * counter by id, and context must be set first because init builds the VideoPlayer from it.
     */
    public PhotoBrowerLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.albumbrower_layout, this);
        this.context = context;
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    /**
     * Starts empty, so the pager has no pages and the counter reads "1/0" until setPhotos is
     * called.
     */
    private ArrayList<PhotoAlbum> mPhotoList = new ArrayList<>();

    private void init() {
        mViewPager = (ViewPager)this.findViewById(R.id.album_viewpager);
        photo_select_tag = (TextView)findViewById(R.id.photo_select_tag);
        resetTittle();

        mPageViewAdapter = new PagerViewAdapter();
        mViewPager.setAdapter(mPageViewAdapter);
        mViewPager.setCurrentItem(mCurPosition);
        videoPlayer = new VideoPlayer(context);

        // A settled swipe updates the current index and the counter.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mCurPosition = i;
                resetTittle();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mViewPager.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //Viewpager左右来回滑动所要执行操作
        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View view, float position) {
                // The transformer runs for every attached page on each scroll frame, and position
                // is 0 only for the page resting fully centered.
                Log.d("PhotoBrowerLayout", "position : " + position + "===Util.floatToInt(position) : " + Util.floatToInt(position) + ", mCurrentIndex == " + mCurPosition);
                // This is the data for the centered item, not for the page passed in; the branches
                // below act only when the page's id equals mCurPosition, so both refer to the same
                // item.
                PhotoAlbum photoAlbum = mPhotoList.get(mCurPosition);
                Log.d("PhotoBrowerLayout", "PhotoAlbum ： " + photoAlbum.toString());

                ViewGroup viewGroup = (ViewGroup)view;
                Log.w("PhotoBrowerLayout", "page.id == " + view.getId() + ", position == " + position + ", mCurrentIndex == " + mCurPosition + "， viewGroup.getId() === " + viewGroup.getId());
                // type 3 is a video page
                if (viewGroup.getId() == mCurPosition && position == 0.0 &&
                    mCurPosition != mLastIndex && photoAlbum != null && photoAlbum.getType() == 3) {
                    // If the player still sits on an earlier page, stop it, detach it and show
                    // that page's cover again so its play button returns.
                    if (videoPlayer != null && videoPlayer.getParent() != null && videoPlayer.getParent() instanceof ViewGroup) {
                        ViewGroup endViewGroup = (ViewGroup)videoPlayer.getParent();
                        videoPlayer.stopVideo();
                        endViewGroup.removeView(videoPlayer);
                        RelativeLayout middlePlay = (RelativeLayout)endViewGroup.findViewById(R.id.rl_player_cover);
                        middlePlay.setVisibility(VISIBLE);
                        middlePlay.bringToFront();
                        Log.w(getClass().getSimpleName() + "PhotoBrowerLayout", "transformPage: 符合条件2 被完全划出去，先进行移除");
                    }

                    Log.w(getClass().getSimpleName() + "PhotoBrowerLayout", "符合条件3 进行添加");
                    String streamUrl = photoAlbum.getUrl();
                    Log.w(getClass().getSimpleName() + "PhotoBrowerLayout", "streamUrl ： " + streamUrl);
                    // Existing layout params are reused; otherwise the player fills its parent.
                    ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    videoPlayer.setLayoutParams(layoutParams);
                    // With an empty url mLastIndex stays unchanged, so this branch runs again on
                    // the next centered frame.
                    if (!TextUtils.isEmpty(streamUrl)) {
                        RelativeLayout middlePlay = (RelativeLayout)viewGroup.findViewById(R.id.rl_player_cover);
                        middlePlay.setVisibility(VISIBLE);
                        middlePlay.bringToFront();//把这个点击开始播放的放到最上面，防止视频盖了中间播放的地方
                        // Recording the index keeps this branch from repeating while the same page
                        // stays centered. For example, going from video 2 to photo 3 and back to 2
                        // leaves mLastIndex at 2, so neither branch runs on the return; the photo
                        // branch had already restored the cover.
                        mLastIndex = mCurPosition;
                    }
                } else if (viewGroup.getId() == mCurPosition && position == 0.0 &&
                    photoAlbum != null && photoAlbum.getType() != 3 &&
                    videoPlayer != null && videoPlayer.getParent() instanceof ViewGroup) {
                    // A non-video page is centered: stop the shared player and detach it.
                    ViewGroup endViewGroup = (ViewGroup)videoPlayer.getParent();
                    videoPlayer.stopVideo();
                    endViewGroup.removeView(videoPlayer);
                    View middlePlay = endViewGroup.findViewById(R.id.rl_player_cover);
                    middlePlay.setVisibility(VISIBLE);
                    middlePlay.bringToFront();
                }
            }
        });
    }

    /**
     * The list is kept by reference. The adapter is refreshed before setCurrentItem so the pager
     * knows the new page count. curPos is the zero-based index to show.
     */
    public void setPhotos(ArrayList<PhotoAlbum> photoURL, int curPos) {
        mPhotoList = photoURL;
        if (mPageViewAdapter != null) {
            mPageViewAdapter.notifyDataSetChanged();
        }
        mCurPosition = curPos;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(mCurPosition);
        }
        resetTittle();
    }

    /**
     * Shows the current page one-based over the total; for example, index 0 of 5 items gives
     * "1/5". A null list leaves the text unchanged.
     */
    private void resetTittle() {
        if (mPhotoList == null) {
            return;
        }
        int totalCount = mPhotoList.size();
        SpannableStringBuilder photoTag = new SpannableStringBuilder((mCurPosition + 1) + "/" + totalCount);
        photo_select_tag.setText(photoTag);
    }

    /**
     * Builds each page by item type and sets its id to its position, which the page transformer
     * relies on.
     */
    class PagerViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotoList != null ? mPhotoList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every page on
            // notifyDataSetChanged, so a replaced list is fully shown.
            return POSITION_NONE;
        }

        /**
         * The object is the page view returned by instantiateItem, so it can be removed directly.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView((View)object);
        }

        @Override
        public View instantiateItem(View container, int position) {
            View currentPage;
            // Type 2 is a zoomable large photo, type 3 is a video with a play cover, and any other
            // type is a plain photo.
            final PhotoAlbum pa = mPhotoList.get(position);
            // type 2: large photo, type 3: video, others: plain photo
            if (pa.getType() == 2) {
                final RelativeLayout rl = (RelativeLayout)mLayoutInflater.inflate(R.layout.vp_photo_album, null);
                currentPage = rl;
                PhotoView photoV = (PhotoView)currentPage.findViewById(R.id.iv_image);
                final SubsamplingScaleImageView largeImageV = (SubsamplingScaleImageView)currentPage.findViewById(R.id.iv_image_large);
                photoV.setScaleType(ImageView.ScaleType.FIT_START);
                // Zoom is limited to between 1x and 10x.
                largeImageV.setMinScale(1.0f);
                largeImageV.setMaxScale(10.0f);
                // The screen size in pixels is passed to the loader as the target size.
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                new ImageUtils(CApp.getContext()).loadNoCropPhoto(pa.getPhotoUrl(), photoV, largeImageV, width, height);
                photoV.enable();
                largeImageV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageClickListener != null) {
                            // The host listener receives null rather than the tapped view.
                            imageClickListener.onClick(null);
                        }
                    }
                });

                photoV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageClickListener != null) {
                            imageClickListener.onClick(null);
                        }
                    }
                });

                largeImageV.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (imageLongClickListener != null) {
                            imageLongClickListener.onImageLongClick(pa.getPhotoUrl());
                        }
                        // Returning true consumes the long press so no click follows it.
                        return true;
                    }
                });
            } else if (pa.getType() == 3) {
                final RelativeLayout rl = (RelativeLayout)mLayoutInflater.inflate(R.layout.vp_video_album, null);
                currentPage = rl;
                // The cover starts visible and on top, so the play icon stays tappable above the
                // thumbnail.
                videoCoverRL = (RelativeLayout)currentPage.findViewById(R.id.rl_player_cover);
                ImageView firstV = (ImageView)currentPage.findViewById(R.id.iv_cover);
                ImageView playV = (ImageView)currentPage.findViewById(R.id.iv_play);
                firstV.setVisibility(VISIBLE);
                videoCoverRL.setVisibility(VISIBLE);
                videoCoverRL.bringToFront();
                // Tapping play moves the single shared player onto this page, taking it off any
                // page it was on, since a view can have only one parent.
                playV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Attaches the shared player over this page. transformPage detaches it
                        // from its previous page once another page becomes centered.
                        if (videoPlayer != null) {
                            if (videoPlayer.getParent() instanceof ViewGroup) {
                                ((ViewGroup)videoPlayer.getParent()).removeView(videoPlayer);
                            }
                            // Loads this item's url into the player before it is shown.
                            videoPlayer.setUp(pa.getUrl(), "");
                            // The cover is hidden so the player below it can be seen.
                            rl.findViewById(R.id.rl_player_cover).setVisibility(GONE);
                            if (rl instanceof RelativeLayout) {
                                // The player fills the page and is centered in it.
                                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                layoutParams.addRule(CENTER_IN_PARENT);
                                rl.addView(videoPlayer, layoutParams);
                            } else {
                                rl.addView(videoPlayer);
                            }
                        }
                        // Playback starts only after the player is attached to this page.
                        videoPlayer.startVideo();
                    }
                });
                // The thumbnail serves as the cover image until play is tapped.
                new ImageUtils(CApp.getContext()).loadNoCrop(pa.getPhotoThumbUrl(), firstV);
            } else {
                // Plain photos use the photo layout with no click or long-press listeners.
                final RelativeLayout rl = (RelativeLayout)mLayoutInflater.inflate(R.layout.vp_photo_album, null);
                currentPage = rl;
                ImageView firstV = (ImageView)currentPage.findViewById(R.id.iv_image);
                firstV.setVisibility(VISIBLE);
                new ImageUtils(CApp.getContext()).loadNoCrop(pa.getPhotoUrl(), firstV);
            }
            // The id equals the item position, which transformPage compares with mCurPosition to
            // find the centered page.
            currentPage.setId(position);
            ViewGroup vg = ((ViewPager)container);
            // The page is added to the pager container before it is returned, as PagerAdapter
            // requires.
            vg.addView(currentPage);
            return currentPage;
        }
    }

    /**
     * Stops playback but leaves the player attached and its cover hidden.
     */
    public void stopVideo() {
        if (videoPlayer != null) {
            videoPlayer.stopVideo();
        }
    }

    /**
     * Receives the url of the large photo that was long pressed.
     */
    public interface ImageLongClickListener {
        void onImageLongClick(String imageUrl);
    }
}
