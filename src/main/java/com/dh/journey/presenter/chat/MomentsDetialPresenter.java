/*
 * Sends moment-detail actions (deleting a moment or a comment, praising, commenting, checking a
 * friend relation, saving an image) to the server and reports each result to the attached
 * MomentsDetialView. Every method except downloadImage hands an apiStores request and an
 * ApiCallback bound to the shared mCompositeDisposable to addSubscription, then forwards success
 * or failure to a matching view callback. downloadImage instead builds its own ChatRequest through
 * AppClient and enqueues a Retrofit Call that writes the body under Constant.PATH. Position
 * arguments never reach the server; they are only handed back to the view.
 */
package com.dh.journey.presenter.chat;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.chat.req.ChatRequest;
import com.dh.journey.constants.Constant;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.CheckFriendsEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.ChatReq;
import com.dh.journey.util.FileUtils;
import com.dh.journey.view.chat.MomentsDetialView;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentsDetialPresenter extends BasePresenter<MomentsDetialView, ChatReq> {
    public MomentsDetialPresenter(MomentsDetialView view) {
        // The methods below use apiStores, mvpView and mCompositeDisposable, which are inherited
        // from BasePresenter rather than declared here.
        attachView(view, ChatReq.class);
    }
    /**
     * pos is returned unchanged with the result, so delMomentsSuccess can tell which list entry
     * the deleted moment was.
     */
    public void delMoments(String momentsId, int pos){
        addSubscription(apiStores.delMoments(momentsId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.delMomentsSuccess(model, pos);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.delMomentsFail(msg);
            }

            // Empty, so nothing in this presenter runs once a request has finished.
            @Override
            public void onFinish() {

            }
        });
    }

    public void checkFriendsRelation(String userId){
        addSubscription(apiStores.checkFriendsRelation(userId), new ApiCallback<CheckFriendsEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(CheckFriendsEntity model) {
                mvpView.checkFriensSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.checkFirensFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Only momentsId and praisedUserId reach the request; praisePos and pos are both echoed back
     * to praiseMomentsSuccess.
     */
    public void praiseMoments(String momentsId, String praisedUserId, int praisePos, int pos){
        addSubscription(apiStores.praiseMoments(momentsId, praisedUserId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.praiseMomentsSuccess(model, praisePos, pos);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.praiseMomentsFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * itemPos is echoed back on success only; on failure the view receives just the message.
     */
    public void commentMoments(String momentsId, String commentedUserId, String content, int itemPos){
        addSubscription(apiStores.commentMoments(momentsId, commentedUserId, content), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.commentMomentsSuccess(model, itemPos);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.commentMomentsFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Unlike the other actions, success here carries no position, only the server entity.
     */
    public void delMomentsComment(String commentId, String userid){
        addSubscription(apiStores.deleteMomentsComment(commentId, userid), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.delMomentsCommentSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.delMomentsCommentFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * context is used only for toasts; this request bypasses apiStores and addSubscription, so it
     * is never added to mCompositeDisposable.
     */
    public void downloadImage(String url, final Context context){
        ChatRequest chatRequest = AppClient.getRetrofit().create(ChatRequest.class);
        Call<ResponseBody> call = chatRequest.downloadImage(url);

        // enqueue returns at once; exactly one of the two callbacks below runs when the request
        // ends.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Both branches and onFailure call hideLoading.
                if (response != null){
                    mvpView.hideLoading();
                    Log.d("download", "Login Get Token :" + response.toString());
                    // Only status 200 saves the body; any other code, such as 404, shows the
                    // failure toast without writing a file.
                    if(response.code() == 200){
                        File file = FileUtils.saveFile(Constant.PATH, response.body());
                        // A null or non-existent file from saveFile counts as a failed download.
                        if (file != null && file.exists()){
                            Toast.makeText(context, "文件下载到" + Constant.PATH, Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(context, "文件下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(context, "文件下载失败", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    mvpView.hideLoading();
                    Log.d("download", "get Token failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only hides the loading indicator, with no toast or log.
                mvpView.hideLoading();
            }
        });
    }
}
