/*
 * Publishes a moment and fetches an upload token for a ReleaseMomentsView, attached with ChatReq
 * as the request type. There are two ways to publish: one takes every field as a separate argument
 * and the other takes a prepared string map. Both report through the same releaseMomentSuccess and
 * releaseMomentFail callbacks, so the view cannot tell which one ran. Token requests report
 * through their own pair of view callbacks, and this code sets no order between fetching a token
 * and publishing.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.ReleaseMomentsView;

import java.util.Map;

public class ReleaseMomentPresenter extends BasePresenter<ReleaseMomentsView, ChatReq> {

    public ReleaseMomentPresenter(ReleaseMomentsView mvpView) {
        attachView(mvpView, ChatReq.class);
    }

    /**
     * The arguments go to releastMoments by position in the declared order, so swapping two String
     * arguments such as latitude and longitude still compiles.
     */
    public void releaseMoments(String title, String content, String urlImage, String urlVideo,
                               String location, String latitude, String longitude, String topicId,
                               int type, String channelId){

        addSubscription(apiStores.releastMoments(title, content, urlImage, urlVideo, location, latitude, longitude, topicId, type, channelId), new ApiCallback<BaseEntity>(this.mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.releaseMomentSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.releaseMomentFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The map's keys and values are passed to releaseMoments without any check here. On success or
     * failure the view gets the same callbacks as the multi-argument version.
     */
    public void releastMoments(Map<String,String> map){

        addSubscription(apiStores.releaseMoments(map), new ApiCallback<BaseEntity>(this.mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.releaseMomentSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.releaseMomentFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * type is forwarded unchanged to getUpLoadToken. The returned token entity reaches the view
     * through getUploadTokenSuccess.
     */
    public void getUpLoadToken(int type){

        addSubscription(apiStores.getUpLoadToken(type), new ApiCallback<UpLoadTokenEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(UpLoadTokenEntity model) {
                mvpView.getUploadTokenSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getUploadTokenFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
