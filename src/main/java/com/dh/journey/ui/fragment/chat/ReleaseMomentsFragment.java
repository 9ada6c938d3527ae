/*
 * Screen for composing and publishing a moment: text plus either up to nine photos or one video,
 * an optional place and a visibility setting. Submitting without media sends the fields straight
 * to the presenter. With media, submitting asks the presenter for an upload token, and the token
 * and upload callbacks then drive a chain of Qiniu uploads, one file at a time, ending in the
 * release call. The fields type, index, uploadType, mAllPicPath, videoPicPath and localVideo carry
 * state between those asynchronous callbacks, so the steps only work in that order. Back, location
 * and audience taps and a successful post are announced as RxMoments events on the "RoadLogMain"
 * bus channel.
 */
package com.dh.journey.ui.fragment.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.rxjava.RxMoments;
import com.dh.journey.presenter.chat.ReleaseMomentPresenter;
import com.dh.journey.ui.activity.PreviewPhotoActivity;
import com.dh.journey.ui.adapter.blog.TweetPhotoAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.FileUtils;
import com.dh.journey.util.QiniuUtils;
import com.dh.journey.util.UIUtils;
import com.dh.journey.view.chat.ReleaseMomentsView;
import com.huantansheng.easyphotos.result.Result;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发动态
 */

public class ReleaseMomentsFragment extends BaseMvpFragment<ReleaseMomentPresenter> implements ReleaseMomentsView, FragmentBackHandler {
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.photos)
    GridView mPhotos;
    @BindView(R.id.rl_local)
    RelativeLayout mRlLocal;
    @BindView(R.id.rl_can_see)
    RelativeLayout mRlCanSee;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.can_look_person)
    TextView canLookPerson;


    /**
     * Bound to the back button; posts the same "goback" event as onBackPressed.
     */
    @OnClick(R.id.btn_back)
    void click() {
        RxMoments rxRoadLog = new RxMoments();
        rxRoadLog.setTransfer("goback");
        RxFlowableBus.getInstance().post("RoadLogMain", rxRoadLog);
    }

    /**
     * Cached so a later onCreateView returns the same inflated tree, and views such as the typed
     * text keep their contents.
     */
    View rootView;
    /**
     * Local paths of the chosen media: image thumbnail paths or a single video path. The same list
     * object is handed to the adapter, so changing it and calling notifyDataSetChanged redraws the
     * grid. The upload chain reads it by index.
     */
    ArrayList<String> mResultPaths = new ArrayList<>();
    TweetPhotoAdapter tweetPhotoAdapter;
    /**
     * Uploaded image URLs, each followed by ";", so two photos give "urlA;urlB;". It is cleared on
     * every media submit.
     */
    StringBuffer mAllPicPath;
    /**
     * Position in mResultPaths of the next photo to upload.
     */
    int index = 0;
    boolean isUpLoadFinish = false;
    /**
     * -1 while no media is chosen, 1 for photos, 2 for video. It is set from the media popup and
     * also passed to the token request.
     */
    int type = -1;

    /**
     * Photo slots still free, used as the picker's max count: picking 3 leaves 6, and deleting one
     * gives 7.
     */
    int mPhotoNum = 9;
    LocalVideo localVideo;
    /**
     * Remote URL of the uploaded video thumbnail. It is set by the first upload of a video post
     * and read when the video file itself is uploaded.
     */
    String videoPicPath;
    VideoMedia videoMedia;
    /**
     * Marks which of the two token round-trips of a video post is running: "pic" uploads the
     * thumbnail, "video" uploads the file.
     */
    String uploadType;

    /**
     * Set through setLocal; null until then and sent as "" when still null.
     */
    String locationName;
    String locationAddress;
    String coordinates;

    /**
     * Defaults to 0 until setCanSee runs, and is sent as its decimal string.
     */
    int canSeeType;
    String canSeeUserId;

    public static ReleaseMomentsFragment newInstance() {
        Bundle args = new Bundle();
        ReleaseMomentsFragment fragment = new ReleaseMomentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_release_moments, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        mTitle.setText("发日志");

        // Clears the EasyPhotos static result list so no selection from an earlier session is
        // carried over.
        Result.removeAll();
        mAllPicPath = new StringBuffer();
        tweetPhotoAdapter = new TweetPhotoAdapter(mActivity, mResultPaths);
        mPhotos.setAdapter(tweetPhotoAdapter);

        // Deleting a grid item removes its path and frees one picker slot.
        tweetPhotoAdapter.setDeleteListner(new TweetPhotoAdapter.OnItemDeleteClick() {
            @Override
            public void onItem(int position) {
                mResultPaths.remove(position);
                mPhotoNum++;
                tweetPhotoAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initListener() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading stays visible until a release callback, a token failure or an upload
                // failure hides it.
                showLoading();
                String content = mEtContent.getEditableText().toString().trim();

                // No media chosen: the text, place and visibility are released directly, with no
                // upload.
                if (type == -1) {
                    Map map = new HashMap<>();
                    // Nulls are replaced with "" so every key is sent with a string value.
                    if (locationName == null) {
                        locationName = "";
                    }
                    if (locationAddress == null) {
                        locationAddress = "";
                    }
                    if (coordinates == null) {
                        coordinates = "";
                    }
                    if (canSeeUserId == null) {
                        canSeeUserId = "";
                    }
                    map.put("content", content);
                    map.put("locationName", locationName);
                    map.put("locationAddress", locationAddress);
                    map.put("coordinate", coordinates);
                    map.put("permissionType", "" + canSeeType);
                    map.put("permissionUserIds", canSeeUserId);
                    mvpPresenter.releastMoments(map);
                } else {
                    // Resets the per-submit state so a retry starts again from the first file with
                    // an empty URL list.
                    uploadType = "pic";
                    index = 0;
                    mAllPicPath.setLength(0);
                    mvpPresenter.getUpLoadToken(type);
                }
            }
        });

        mPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the position just past the chosen items, while fewer than nine are
                // chosen, acts as the add cell. At position 0 nothing is chosen yet, so the
                // photo/video menu opens. Otherwise more photos are picked: with 3 photos, tapping
                // position 3 opens the picker capped at 6.
                if (position == mResultPaths.size() && mResultPaths.size() < 9) {
                    if (position == 0) {
                        showPop();
                    } else {
                        initChoosePhoto();
                    }
                } else if (type == 1) {
                    Intent intent = new Intent(mActivity, PreviewPhotoActivity.class);
                    intent.putExtra("preview_photo_key", position);
                    intent.putStringArrayListExtra("photo", mResultPaths);
                    startActivity(intent);
                }

            }
        });

        mRlLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the bus subscriber to start location picking.
                RxMoments rxRoadLog = new RxMoments();
                rxRoadLog.setTransfer("nearLocal");
                RxFlowableBus.getInstance().post("RoadLogMain", rxRoadLog);
            }
        });

        mRlCanSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the bus subscriber to start picking who can see the post.
                RxMoments rxRoadLog = new RxMoments();
                rxRoadLog.setTransfer("canSee");
                RxFlowableBus.getInstance().post("RoadLogMain", rxRoadLog);
            }
        });
    }

    private void initChoosePhoto() {
        // Multi-image picker with a camera entry and GIFs allowed, capped at the remaining slots.
        // It shares request code 123 with the video picker.
        BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(mPhotoNum);
        Boxing.of(singleImgConfig).withIntent(mActivity, BoxingActivity.class).start(this, 123);
    }

    private void initChooseVideo() {
        BoxingConfig videoConfig = new BoxingConfig(BoxingConfig.Mode.VIDEO).withVideoDurationRes(R.mipmap.ic_boxing_play);
        Boxing.of(videoConfig).withIntent(mActivity, BoxingActivity.class).start(this, 123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both pickers use request code 123, so images and videos are handled here.
        if (Activity.RESULT_OK == resultCode && requestCode == 123) {
            ArrayList<BaseMedia> result = Boxing.getResult(data);
            // Every returned item uses one slot, videos included.
            mPhotoNum = mPhotoNum - (result.size());

            for (BaseMedia baseMedia : result) {
                if (baseMedia instanceof ImageMedia) {
                    ImageMedia media = (ImageMedia) baseMedia;
                    // Images are stored by thumbnail path and set the adapter to type 0. A video
                    // is stored by its file path, sets type 1 and is remembered in videoMedia.
                    mResultPaths.add(media.getThumbnailPath());
                    tweetPhotoAdapter.setType(0);
                } else {
                    tweetPhotoAdapter.setType(1);
                    videoMedia = (VideoMedia) baseMedia;
                    mResultPaths.add(baseMedia.getPath());
                }
            }
            tweetPhotoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected ReleaseMomentPresenter createPresenter() {
        return new ReleaseMomentPresenter(this);
    }

    @Override
    public void getUploadTokenSuccess(UpLoadTokenEntity tokenEntity) {
        if ("200".equals(tokenEntity.getCode())) {
            if (tokenEntity != null) {
                if (tokenEntity.getData() != null) {
                    UpLoadTokenEntity.dataBean dataBean = tokenEntity.getData();

                    // Nothing to upload, so the chain ends with no release.
                    if (mResultPaths.size() == 0) {
                        hideLoading();
                        return;
                    }

                    // Starts the photo chain with the first path. A GIF is sent as is; anything
                    // else is uploaded from the compressed file. Index becomes 1, so the upload
                    // callback continues from the second path.
                    if (type == 1) {
                        File file;
                        if (mResultPaths.get(index).endsWith("gif")) {
                            file = new File(mResultPaths.get(index));
                            index++;
                            UpLoadPhoto(file, dataBean.getPrefix(), dataBean.getQiniuToken());
                        } else {
                            System.currentTimeMillis();
                            file = MyApplication.imageUtils.compressPic(mResultPaths.get(index));
                            index++;
                            UpLoadPhoto(file, dataBean.getPrefix(), dataBean.getQiniuToken());
                        }
                    } else {
                        if (type == 2) {
                            File file;
                            // First token of a video post: reads the video's info through its
                            // content Uri and flips uploadType to "video" before uploading the
                            // thumbnail, so the next token success uploads the video itself.
                            if ("pic".equals(uploadType)) {
                                Uri uri = CRUtil.getVideoContentUri(mActivity, new File(mResultPaths.get(0)));
                                localVideo = CRUtil.getLocalVideoInfo(uri);
                                uploadType = "video";
                                // The thumbnail comes from the video info when it has one;
                                // otherwise a frame is extracted as a bitmap and saved to a file.
                                if (localVideo.getThumbPath() != null) {
                                    file = new File(localVideo.getThumbPath());
                                    KLog.i(file.getAbsolutePath() + "--->>" + dataBean.getPrefix() + "---->>1");
                                    UpLoadPhoto(file, dataBean.getPrefix(), dataBean.getQiniuToken());
                                } else {
                                    //bitmap转文件
                                    Bitmap videoThumb = VideoThumbUtils.getVideoThumb(mResultPaths.get(0));
                                    String path = FileUtil.saveBitmap("journey", videoThumb);
                                    file = new File(path);
                                    KLog.i(file.getAbsolutePath() + "--->>" + dataBean.getPrefix() + "---->>2");
                                    UpLoadPhoto(file, dataBean.getPrefix(), dataBean.getQiniuToken());
                                }
                            } else if ("video".equals(uploadType)) {
                                // Second token: uploads the video file, passing along the
                                // thumbnail URL saved by the first round.
                                file = new File(localVideo.getPath());
                                UploadVideo(file, videoPicPath, dataBean.getPrefix(), dataBean.getQiniuToken());
                            }
                        }
                    }
                }
            }

        } else {
            // Any code other than "200" ends the attempt.
            hideLoading();
        }
    }

    @Override
    public void getUploadTokenFail(String errorMsg) {
        hideLoading();
    }

    @Override
    public void releaseMomentSuccess(BaseEntity baseEntity) {
        // Only a response that CheckUtil accepts triggers the "ReleaseRefresh" event; loading is
        // hidden either way.
        if (CheckUtil.responseIsTrue(baseEntity.getCode())) {
            RxMoments rxRoadLog = new RxMoments();
            rxRoadLog.setTransfer("ReleaseRefresh");
            RxFlowableBus.getInstance().post("RoadLogMain", rxRoadLog);
        }
        hideLoading();
    }

    @Override
    public void releaseMomentFail(String errorMsg) {
        hideLoading();
    }

    /**
     * Uploads one file under prefix plus its file name. The completion callback continues the
     * chain: for video it requests the next token, and for photos it uploads the next file or
     * finally releases the post.
     */
    public void UpLoadPhoto(final File file, final String prefix, final String token) {
        String key = getKey(file, prefix);
        QiniuUtils.newInstance().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // A failed upload stops the chain and nothing is released; the next submit
                // restarts from index 0.
                if (!info.isOK() || res == null) {
                    hideLoading();
                    return;
                }
                // Video post: the thumbnail URL is built from the callback's key, then a second
                // token is requested for the video file.
                if (type == 2) {
                    videoPicPath = Image.getImgPre() + key;
                    mvpPresenter.getUpLoadToken(2);
                } else {
                    if (type == 1) {
                        // Photo post: this file's URL goes into the list before moving on.
                        mAllPicPath.append(Image.getImgPre() + res.optString("key") + ";");
                        // The uploaded file is deleted only when its path is not one of the chosen
                        // paths, so the chosen originals are never deleted.
                        if (!mResultPaths.contains(file.getPath())) {
                            FileUtils.deleteFile(file);
                        }
                            // Trace for two photos: the token call uploads path 0 and sets index
                            // to 1. Its callback sees 1 < 2, uploads path 1 and sets index to 2.
                            // That callback sees 2 == 2 and releases with both URLs.
                            if (index < mResultPaths.size()) {
                                File file;
                                if (mResultPaths.get(index).endsWith("gif")) {
                                    file = new File(mResultPaths.get(index));
                                    UpLoadPhoto(file, prefix, token);
                                } else {
                                    file = MyApplication.imageUtils.compressPic(mResultPaths.get(index));
                                    UpLoadPhoto(file, prefix, token);
                                }
                            } else {
                                // Every photo is uploaded, so the post is released with the joined
                                // URL string under "image".
                                String content = mEtContent.getEditableText().toString().trim();
                                Map map = new HashMap<>();
                                if (locationName == null) {
                                    locationName = "";
                                }
                                if (locationAddress == null) {
                                    locationAddress = "";
                                }
                                if (coordinates == null) {
                                    coordinates = "";
                                }
                                if (canSeeUserId == null) {
                                    canSeeUserId = "";
                                }
                                map.put("content", content);
                                map.put("image", mAllPicPath.toString());
                                map.put("locationName", locationName);
                                map.put("locationAddress", locationAddress);
                                map.put("coordinate", coordinates);
                                map.put("permissionType", "" + canSeeType);
                                map.put("permissionUserIds", canSeeUserId);
                                mvpPresenter.releastMoments(map);
                            }
                        // Advanced after the next upload starts, so the next callback sees the
                        // following position.
                        index++;
                    }
                }
            }
        }, null);
    }

    /**
     * Uploads the video file, then releases the post with the video URL, the thumbnail URL and the
     * duration.
     */
    public void UploadVideo(File file, final String videoThumbPrfix, final String prefix, String token) {
        String key = getKey(file, prefix);
        QiniuUtils.newInstance().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (!info.isOK() || res == null) {
                    hideLoading();
                    return;
                }
                // The video URL is built from the key in the response body.
                String mVideo = Image.getImgPre() + res.optString("key");
                String content = mEtContent.getEditableText().toString().trim();
                Map map = new HashMap<>();
                if (locationName == null) {
                    locationName = "";
                }
                if (locationAddress == null) {
                    locationAddress = "";
                }
                if (coordinates == null) {
                    coordinates = "";
                }
                if (canSeeUserId == null) {
                    canSeeUserId = "";
                }
                map.put("content", content);
                map.put("video", mVideo);
                map.put("videoThumbnail", videoThumbPrfix);
                map.put("locationName", locationName);
                map.put("locationAddress", locationAddress);
                map.put("coordinate", coordinates);
                map.put("permissionType", "" + canSeeType);
                map.put("permissionUserIds", canSeeUserId);
                // Duration integer-divided by 1000, so 15500 becomes 15.
                map.put("videoTime",localVideo.getDuration()/1000);
                mvpPresenter.releastMoments(map);

            }
        }, null);
    }

    public String getKey(File file, String prefix) {
        String path = file.getPath();
        // Prefix plus the text after the last "/": prefix "p/" and path "/a/b/c.jpg" give
        // "p/c.jpg".
        return prefix + path.substring(path.lastIndexOf("/") + 1, path.length());
    }

    private void showPop() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_media_select, null, false);
        TextView picView = (TextView) view.findViewById(R.id.pic);
        TextView videoView = (TextView) view.findViewById(R.id.video);
        // Small focusable popup, 110 by 90 dp. The transparent background with outside touch lets
        // a tap outside dismiss it.
        final PopupWindow popupWindow = new PopupWindow(view, UIUtils.dip2Px(110), UIUtils.dip2Px(90), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(mPhotos);

        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing photos fixes the media type for this post before the picker opens.
                type = 1;
                initChoosePhoto();
                popupWindow.dismiss();
            }
        });

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing video sets type 2, which selects the two-step thumbnail and video
                // upload.
                type = 2;
                initChooseVideo();
                popupWindow.dismiss();
            }
        });
    }

    //地址
    public void setLocal(RxMoments.LocalBean local) {
        // A place is kept only when both coordinates and address are non-empty; otherwise the
        // label and all three fields are cleared. The label shows the title.
        if (!TextUtils.isEmpty(local.getCoordinates()) && !TextUtils.isEmpty(local.getAddress())) {
            mAddress.setText(local.getTitle());
            locationName = local.getTitle();
            locationAddress = local.getAddress();
            coordinates = local.getCoordinates();
        } else {
            mAddress.setText("");
            locationName = "";
            locationAddress = "";
            coordinates = "";
        }
    }

    //谁可见
    public void setCanSee(int canSeeType, String canSeeUserId) {
        this.canSeeType = canSeeType;
        this.canSeeUserId = canSeeUserId;

        // Labels 0 to 3 as all, only me, some can see and some cannot see. Any other value is
        // still stored, but the label is left unchanged.
        switch (canSeeType) {
            case 0:
                canLookPerson.setText("全部");
                break;
            case 1:
                canLookPerson.setText("仅自己");
                break;
            case 2:
                canLookPerson.setText("部分可见");
                break;
            case 3:
                canLookPerson.setText("部分不可见");
                break;
        }

    }

    @Override
    public boolean onBackPressed() {
        RxMoments rxRoadLog = new RxMoments();
        rxRoadLog.setTransfer("goback");
        RxFlowableBus.getInstance().post("RoadLogMain", rxRoadLog);
        // Returning true consumes the back press so only the bus event handles navigation.
        return true;
    }
}
