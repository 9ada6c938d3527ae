/*
 * Uploads a local image for the web view screen in two steps. It first asks the server for an
 * upload token through SocialReq, then hands the file and token to the Qiniu upload manager from
 * QiniuUtils. The stored key from the upload reply goes to loadImgSuccess. A failed token request
 * reaches loadImgFial, while a failed upload is only logged.
 */
package com.dh.journey.presenter;

import android.util.Log;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.qiniu.UploadTokenResponse;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.SocialReq;
import com.dh.journey.util.QiniuUtils;
import com.dh.journey.view.WebViewView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONObject;

public class WebViewPresenter extends BasePresenter<WebViewView, SocialReq> {
    /**
     * Binds the view and the SocialReq interface class in the base class.
     */
    public WebViewPresenter(WebViewView mvpView) {
        attachView(mvpView, SocialReq.class);
    }

    public void loadQiniuImg(final String imagePath) {
        try {
            // The token request carries a fixed key string. imagePath is final so it can be used
            // once the token arrives.
            addSubscription(apiStores.imageUploadh5Token("YOUR_H5_UPLOAD_KEY"), new ApiCallback<UploadTokenResponse>(mCompositeDisposable) {
                @Override
                public void onSuccess(final UploadTokenResponse uploadTokenModel) {
                    // A null reply or null data ends the flow silently: no upload starts and the
                    // view gets no callback.
                    if (uploadTokenModel != null && uploadTokenModel.getData() != null) {
                        final String to = uploadTokenModel.getData().getQiniuToken();
                        // The file is not checked before upload; the log line only records whether
                        // it exists.
                        File f = new File(imagePath);

                        Log.d("Test", "upload error info : " + ("" + (f == null ? "null" : f.exists())));
                        // A null key and null options are passed, so the name used for the file
                        // comes back in the upload reply rather than from here.
                        QiniuUtils.getZ2Instance().put(f, null, to, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    // The stored key is read from the reply JSON. optString gives
                                    // an empty string rather than null when the field is absent.
                                    String hash = response.optString("key");
                                    Log.d("zzz", "response:" + response.toString());
                                    mvpView.loadImgSuccess(hash);
                                } else {
                                    // Upload failures are only logged; the view is not told.
                                    Log.d("Test", "upload error info : " + info.toString());
                                }

                            }
                        }, null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    mvpView.loadImgFial(msg);
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while this call runs are caught and printed, and the view is
            // not notified of them.
            e.printStackTrace();
        }
    }
}
