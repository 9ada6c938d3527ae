/*
 * Presenter that fetches a common group list for the given invit value through SocialReq and hands
 * the GroupListEntity to CommonView.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.SocialReq;
import com.dh.journey.view.chat.CommonView;

public class CommonPresenter extends BasePresenter<CommonView, SocialReq> {

    public CommonPresenter(CommonView commonView) {
        attachView(commonView, SocialReq.class);
    }

    //获取共同的群组列表
    public void getCommonList(String invit) {
        addSubscription(apiStores.getCommonlist(invit), new ApiCallback<GroupListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(GroupListEntity groupListEntity) {
                mvpView.getCommonList(groupListEntity);
            }

            @Override
            public void onFailure(String msg) {
                // Failures reach onFailed with a fixed tag in front, e.g. message "timeout"
                // becomes "GetCommonList---timeout".
                mvpView.onFailed("GetCommonList---" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
