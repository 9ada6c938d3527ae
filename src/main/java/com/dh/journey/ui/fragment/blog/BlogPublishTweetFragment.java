/*
 * Lets the user write a post, attach up to nine photos or one video, optionally tag the current
 * location, and publish it through DhBlogPublishTweetPresenter. The type field drives the flow: -1
 * means text only, 0 images and 1 video, taken from the arguments or from the media popup.
 * Submitting with media first asks the presenter for an upload token. getUploadTokenSuccess then
 * starts Qiniu uploads that chain through UpLoadPhtot callbacks, collecting image URLs in
 * mAllPicPath or, for a video, uploading a cover, requesting a second token and uploading the
 * video with UploadVideo. A finished chain ends in publishBlog, whose callbacks re-enable submit
 * and hide the loading indicator.
 */
package com.dh.journey.ui.fragment.blog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.belrovio.bean.LocalVideo;
import com.belrovio.eventmanager.RxFlowableBus;
import com.belrovio.util.CRUtil;
import com.belrovio.util.VideoThumbUtils;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Image;
import com.dh.journey.common.Me;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.listener.PermissionListener;
import com.dh.journey.model.blog.PublishBlogEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.presenter.Blog.DhBlogPublishTweetPresenter;
import com.dh.journey.ui.activity.PreviewPhotoActivity;
import com.dh.journey.ui.adapter.blog.TweetPhotoAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.FileUtils;
import com.dh.journey.util.LocalUtils;
import com.dh.journey.util.QiniuUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.UIUtils;
import com.dh.journey.view.MySwitchView;
import com.dh.journey.view.blog.DhBlogPublishTweetView;
import com.nanchen.compresshelper.StringUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BlogPublishTweetFragment extends BaseMvpFragment<DhBlogPublishTweetPresenter> implements DhBlogPublishTweetView, FragmentBackHandler {
    View rootView;
    @BindView(R.id.bt_submit)
    TextView mBtSubmit;
    @BindView(R.id.tv_content)
    EditText mContent;

    @BindView(R.id.tweet_grid_pic)
    GridView mTweetPic;
    @BindView(R.id.tv_local)
    TextView mTvLocal;
    @BindView(R.id.local)
    MySwitchView mLocal;
    @BindView(R.id.ll)
    AutoLinearLayout ll;

    /**
     * Request code shared by the photo and video pickers; onActivityResult handles both through
     * it.
     */
    private static final int REQUEST_CODE = 1024;
    VideoMedia videoMedia;
    /**
     * -1 for text only, 0 for images, 1 for video; set from the arguments or the media popup and
     * checked at each upload step.
     */
    int type = -1;

    /**
     * Local paths of the chosen media in display order; the grid adapter reads this same list, so
     * each change is followed by notifyDataSetChanged.
     */
    ArrayList<String> mResultPaths = new ArrayList<>();
    /**
     * How many more photos may be picked: starts at 9, drops by each pick result, and is reset to
     * 9 minus the list size after a delete.
     */
    int mPhotoNum = 9;

    String locationName;
    String locationAddress;
    /**
     * Longitude and latitude joined as "lon,lat"; like the two name fields it stays null until a
     * location fix arrives.
     */
    String coordinates;
    String videoPath;
    String videoPicPath;
    String picPath;
    /**
     * Stage of a video post: "pic" while the cover is pending, "video" once the cover is uploaded
     * and the second token is due.
     */
    String uploadType;
    LocalVideo localVideo;
    TweetPhotoAdapter tweetPhotoAdapter;
    /**
     * Position in mResultPaths of the next image to upload; reset to 0 on each submit.
     */
    int index = 0;

    @OnClick(R.id.btn_back)
    void clickBack() {
        mActivity.finish();
    }

    /**
     * param1 is a picture path, param2 a video path and type the media type; onCreateView reads
     * them back under the same keys.
     */
    public static BlogPublishTweetFragment newInstance(String param1, String param2, int type) {
        BlogPublishTweetFragment fragment = new BlogPublishTweetFragment();
        Bundle args = new Bundle();
        args.putString("picPath", param1);
        args.putString("videoPath", param2);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Upload URLs of the images, each followed by ';', e.g. "urlA;urlB;"; cleared on each submit
     * and sent to publishBlog.
     */
    StringBuffer mAllPicPath;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is inflated once and reused, but the arguments are read on every call, so the
        // fragment expects them to have been set by newInstance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_publish_tweet, container, false);
        }
        type = getArguments().getInt("type", -1);
        picPath = getArguments().getString("picPath");
        videoPath = getArguments().getString("videoPath");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        getLocal();
        initListener();
    }

    private void initView() {
        mAllPicPath = new StringBuffer();
        tweetPhotoAdapter = new TweetPhotoAdapter(mActivity, mResultPaths);
        mTweetPic.setAdapter(tweetPhotoAdapter);
        // A video path takes precedence over a picture path and only one seeds the grid; the
        // adapter gets its type from the arguments.
        if (videoPath != null) {
            mResultPaths.add(videoPath);
            tweetPhotoAdapter.setType(type);
            tweetPhotoAdapter.notifyDataSetChanged();
        } else if (picPath != null) {
            mResultPaths.add(picPath);
            tweetPhotoAdapter.setType(type);
            tweetPhotoAdapter.notifyDataSetChanged();
        }
        tweetPhotoAdapter.setDeleteListner(new TweetPhotoAdapter.OnItemDeleteClick() {
            @Override
            public void onItem(int position) {
                // After a removal the remaining allowance is recomputed from the list, e.g. 4
                // paths left give 5.
                mResultPaths.remove(position);
                mPhotoNum = 9 - mResultPaths.size();
                tweetPhotoAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getLocal() {
        // Location and storage permissions are requested together; a location fix is requested
        // only on grant, and on denial the location fields stay null.
        requestRuntimePermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, new PermissionListener() {
            @Override
            public void onGranted() {
                LocalUtils.getLocal(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        locationName = aMapLocation.getPoiName();
                        locationAddress = aMapLocation.getAddress();
                        mTvLocal.setText(locationAddress);
                        // Each fix overwrites the name, address and coordinates and shows the
                        // address in mTvLocal.
                        coordinates = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedList) {

            }
        });
    }

    private void initListener() {
        mBtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit stays disabled until a failure, an empty-text prompt or a publish result
                // enables it again, which blocks repeated taps while uploads run.
                mBtSubmit.setEnabled(false);
                showLoading();
                if (type == -1) {
                    sendOnlyText();
                } else {
                    // Media posts start in the "pic" stage with a fresh index and URL buffer; the
                    // token reply arrives in getUploadTokenSuccess.
                    uploadType = "pic";
                    index = 0;
                    mAllPicPath.setLength(0);
                    mvpPresenter.getUpLoadToken(3);
                }
            }
        });
        mTweetPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap at position size, one past the last path, while fewer than nine are held
                // opens a picker. At 0, with nothing chosen, a popup offers photo or video;
                // otherwise more photos are picked. Any other tap opens a preview, and only when
                // type is 0.
                if (position == mResultPaths.size() && mResultPaths.size() < 9) {
                    if (position == 0) {
                        showPop();
                    } else {
                        initChoosePhoto();
                    }

                } else {
                    if (type == 0) {
                        Intent intent = new Intent(mActivity, PreviewPhotoActivity.class);
                        intent.putExtra("preview_photo_key", position);
                        intent.putStringArrayListExtra("photo", mResultPaths);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    private void sendOnlyText() {
        // Trimmed text is required; empty input undoes the loading state and shows a prompt
        // instead of publishing.
        String trim = mContent.getEditableText().toString().trim();
        if (StringUtil.isEmpty(trim)) {
            mBtSubmit.setEnabled(true);
            hideLoading();
            SnackbarUtil.showSnackShort(rootView, "请编辑发布内容！");
        } else {
            // Location fields are sent only when the location switch is checked; otherwise every
            // extra field is an empty string.
            if (mLocal.getCheck()) {
                mvpPresenter.publishBlog(trim, "", "", locationName, locationAddress, coordinates, "", "");
            } else mvpPresenter.publishBlog(trim, "", "", "", "", "", "", "");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests and cancelled picks are ignored.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            // The allowance drops by the number picked, e.g. 9 minus 3 leaves 6 for the next pick.
            mPhotoNum -= medias.size();
            for (BaseMedia media : medias) {
                if (media instanceof ImageMedia) {
                    // Images are stored by thumbnail path; any other media is treated as a video,
                    // stored by its own path, and switches the adapter to type 1.
                    mResultPaths.add(((ImageMedia) media).getThumbnailPath());
                    tweetPhotoAdapter.setType(0);
                } else {
                    tweetPhotoAdapter.setType(1);
                    videoMedia = (VideoMedia) media;
                    mResultPaths.add(media.getPath());
                }
            }
            tweetPhotoAdapter.notifyDataSetChanged();
        }
    }


    private void initChoosePhoto() {
        BoxingConfig multiImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                .needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(mPhotoNum);
        Boxing.of(multiImgConfig).withIntent(mActivity, BoxingActivity.class).start(this, REQUEST_CODE);
    }

    private void initChooseVideo() {
        BoxingConfig multiImgConfig = new BoxingConfig(BoxingConfig.Mode.VIDEO)
                .withVideoDurationRes(R.mipmap.ic_boxing_play);
        Boxing.of(multiImgConfig).withIntent(mActivity, BoxingActivity.class).start(this, REQUEST_CODE);
    }

    @Override
    protected DhBlogPublishTweetPresenter createPresenter() {
        return new DhBlogPublishTweetPresenter(this);
    }

    /**
     * Uploads one file to Qiniu under the prefix plus its file name. On failure it stops the chain
     * and re-enables submit. For a video post the file is the cover: its URL is kept and a second
     * token is requested. For an image post it appends the URL, deletes a compressed copy, then
     * uploads the next path or publishes once none remain.
     */
    public void UpLoadPhtot(final File file, final String prefix, final String token) {
        final String key = getKey(file, prefix);
        QiniuUtils.newInstance().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String _key, ResponseInfo info, JSONObject res) {
                if (res == null || info == null || !info.isOK()) {
                    hideLoading();
                    mBtSubmit.setEnabled(true);
                    return;
                }
                if (type == 1) {
                    videoPicPath = Image.getImgPre() + _key;
                    mvpPresenter.getUpLoadToken(4);
                } else if (type == 0) {
                    mAllPicPath.append(Image.getImgPre() + res.optString("key")).append(";");
                    // A file whose path is not in mResultPaths is a compressed copy and is
                    // deleted; GIFs are uploaded from their own path and kept.
                    if (!mResultPaths.contains(file.getPath())) {
                        FileUtils.deleteFile(file);
                    }
                    // Trace with paths A, B, C: getUploadTokenSuccess uploads A and sets index to
                    // 1; A's callback uploads B and index becomes 2; B's uploads C and index
                    // becomes 3; C's finds 3 not below 3, publishes "urlA;urlB;urlC;" and index
                    // becomes 4.
                    if (index < mResultPaths.size()) {
                        // GIFs are uploaded unchanged; other images are compressed first.
                        if (mResultPaths.get(index).endsWith("gif")) {
                            File gif = new File(mResultPaths.get(index));
                            UpLoadPhtot(gif, prefix, token);
                        } else {
                            File tmpFile = MyApplication.imageUtils.compressPic(mResultPaths.get(index));
                            UpLoadPhtot(tmpFile, prefix, token);
                        }
                    } else {
                        String trim = mContent.getEditableText().toString().trim();
                        if (mLocal.getCheck()) {
                            mvpPresenter.publishBlog(trim, mAllPicPath.toString(), "", locationName, locationAddress, coordinates, "", "");
                        } else
                            mvpPresenter.publishBlog(trim, "" + mAllPicPath.toString(), "", "", "", "", "", "");
                    }
                    index++;
                }
            }
        }, null);
    }

    /**
     * Takes the text after the last '/' and prefixes it, e.g. "/sdcard/a/b.jpg" with "p/" gives
     * "p/b.jpg"; with no '/' the whole path is used.
     */
    public String getKey(File file, String prefix) {
        String path = file.getPath();
        String substring = path.substring(path.lastIndexOf("/") + 1, path.length());
        return prefix + substring;
    }

    /**
     * Uploads the video and on success publishes it with the cover URL and the duration
     * integer-divided by 1000, e.g. 15500 becomes "15". localVideo must already have been set in
     * the "pic" stage.
     */
    public void UploadVideo(final File file, final String videoPicPath, final String prefix, final String token) {
        final String key = getKey(file, prefix);
        QiniuUtils.newInstance().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String _key, ResponseInfo info, JSONObject res) {
                if (res == null || info == null || !info.isOK()) {
                    hideLoading();
                    mBtSubmit.setEnabled(true);
                    return;
                }
                String videoUrl = Image.getImgPre() + res.optString("key");
                String trim = mContent.getEditableText().toString().trim();
                if (mLocal.getCheck()) {
                    mvpPresenter.publishBlog(trim, "", videoUrl, locationName, locationAddress, coordinates,
                            videoPicPath, localVideo.getDuration() / 1000 + "");
                } else
                    mvpPresenter.publishBlog(trim, "", videoUrl, "", "", "", videoPicPath, localVideo.getDuration() / 1000 + "");

            }
        }, null);
    }

    /**
     * Shows a small popup under the grid; choosing photo or video sets type before opening the
     * matching picker, and either choice dismisses the popup.
     */
    private void showPop() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_media_select, null, false);
        TextView tv_pic = (TextView) contentView.findViewById(R.id.pic);
        TextView tv_video = (TextView) contentView.findViewById(R.id.video);
        final PopupWindow popupWindow = new PopupWindow(contentView, UIUtils.dip2Px(110), UIUtils.dip2Px(90), true);
        // A background drawable is set so that the outside-touch setting takes effect and a tap
        // outside closes the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(mTweetPic);
        tv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                initChoosePhoto();
                popupWindow.dismiss();
            }
        });
        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                initChooseVideo();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Handles every token reply and dispatches on type and uploadType: image posts start the image
     * chain at index, the "pic" stage uploads the video cover, and the "video" stage uploads the
     * video itself. A code other than "200" ends the attempt and shows the server message.
     */
    @Override
    public void getUploadTokenSuccess(UpLoadTokenEntity upLoadTokenEntity) {
        if ("200".equals(upLoadTokenEntity.getCode())) {
            if (upLoadTokenEntity != null && upLoadTokenEntity.getData() != null) {
                UpLoadTokenEntity.dataBean data = upLoadTokenEntity.getData();
                if (type == 0) {
                    // With no media left, the post falls back to text only by setting type to -1,
                    // or asks for text if that is empty too.
                    if (mResultPaths.size() == 0) {
                        String trim = mContent.getEditableText().toString().trim();
                        if (StringUtil.isEmpty(trim)) {
                            mBtSubmit.setEnabled(true);
                            hideLoading();
                            SnackbarUtil.showSnackShort(rootView, "请编辑发布内容！");
                        } else {
                            type = -1;
                            sendOnlyText();
                        }
                    } else {
                        if (mResultPaths.get(index).endsWith("gif")) {
                            File gif = new File(mResultPaths.get(index));
                            // index moves forward before the upload so that the callback continues
                            // from the next path.
                            index++;
                            UpLoadPhtot(gif, data.getPrefix(), data.getQiniuToken());

                        } else {
                            File tmpFile = MyApplication.imageUtils.compressPic(mResultPaths.get(index));
                            index++;
                            UpLoadPhtot(tmpFile, data.getPrefix(), data.getQiniuToken());
                        }
                    }

                } else if ("pic".equals(uploadType)) { //需要获取视频pic地址
                    //1.先获取视频缩略图,2.先上传缩略图,3.再获取视频url,4.上传视频,5.发布视频
                    if (mResultPaths.size() == 0) {
                        String trim = mContent.getEditableText().toString().trim();
                        if (StringUtil.isEmpty(trim)) {
                            mBtSubmit.setEnabled(true);
                            hideLoading();
                            SnackbarUtil.showSnackShort(rootView, "请编辑发布内容！");
                        } else {
                            type = -1;
                            sendOnlyText();
                        }
                        return;
                    } else {
                        // The video's path, duration and thumbnail come from the first entry in
                        // mResultPaths.
                        localVideo = CRUtil.getLocalVideoInfo(CRUtil.getVideoContentUri(mActivity, new File(mResultPaths.get(0))));
                    }
                    uploadType = "video";
                    // Cover source, in order: the thumbnail known to the system; otherwise the
                    // picture path from the arguments when a video path was passed in; otherwise a
                    // frame taken from the video and saved as a bitmap file.
                    if (localVideo.getThumbPath() != null) {
                        UpLoadPhtot(new File(localVideo.getThumbPath()), data.getPrefix(), data.getQiniuToken());
                    } else if (videoPath != null) {
                        UpLoadPhtot(new File(picPath), data.getPrefix(), data.getQiniuToken());
                    } else {
                        Bitmap bitmap = VideoThumbUtils.getVideoThumb(mResultPaths.get(0));
                        String path = FileUtil.saveBitmap("journey", bitmap);
                        UpLoadPhtot(new File(path), data.getPrefix(), data.getQiniuToken());
                    }
                } else if ("video".equals(uploadType)) {
                    File file = new File(localVideo.getPath());
                    // Size in whole megabytes by integer division; files over 100 are refused,
                    // e.g. 150,000,000 bytes gives 143 and is refused.
                    long length = file.length() / 1024 / 1024;
                    if (length > 100) {
                        toastShow("文件过大不能上传请重新选择!");
                        hideLoading();
                        mBtSubmit.setEnabled(true);
                        return;
                    }
                    UploadVideo(file, videoPicPath, data.getPrefix(), data.getQiniuToken());
                }
            }
        } else {
            hideLoading();
            mBtSubmit.setEnabled(true);
            toastShow(upLoadTokenEntity.getMsg());
        }
    }

    @Override
    public void getUploadTokenFail(String msg) {
        hideLoading();
        mBtSubmit.setEnabled(true);
        toastShow(msg);
    }

    /**
     * On a successful code the article count goes up by one, four refresh events are posted,
     * result code 12 is set and the activity closes; otherwise the message is shown and the user
     * can submit again.
     */
    @Override
    public void publishBlogSuccess(PublishBlogEntity publishBlogEntity) {
        mBtSubmit.setEnabled(true);
        hideLoading();
        if (CheckUtil.responseIsTrue(publishBlogEntity.getCode())) {
            Me.setArticleCount(Me.getArticleCount() + 1);
            RxFlowableBus.getInstance().post("refresh1", "refresh");
            RxFlowableBus.getInstance().post("refresh2", "refresh");
            RxFlowableBus.getInstance().post("refresh3", "refresh");
            RxFlowableBus.getInstance().post("refresh4", "refresh");
            mActivity.setResult(12);
            mActivity.finish();
        } else {
            SnackbarUtil.showSnackShort(rootView, publishBlogEntity.getMsg());
        }
    }

    @Override
    public void publishBlogFail(String msg) {
        hideLoading();
        mBtSubmit.setEnabled(true);
    }

    /**
     * Returns true so the back press is consumed here, and the activity is closed directly.
     */
    @Override
    public boolean onBackPressed() {
        mBtSubmit.setEnabled(true);
        mActivity.finish();
        return true;
    }
}
