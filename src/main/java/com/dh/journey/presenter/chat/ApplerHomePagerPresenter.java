/*
 * Presenter that sends a decision on a friend application or friend invitation through ChatReq and
 * reports the BaseEntity reply or the failure message to ApplerHomePagerView.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.ApplerHomePagerView;

public class ApplerHomePagerPresenter extends BasePresenter<ApplerHomePagerView, ChatReq> {
    public ApplerHomePagerPresenter(ApplerHomePagerView applerHomePagerView) {
        attachView(applerHomePagerView, ChatReq.class);
    }

    //处理好友申请，好友邀请请求
    public void agreeApply(String id, int type) {
        // id and type are forwarded exactly as given, with no checks here; success and failure
        // each map to one view callback.
        addSubscription(apiStores.acceptFriendApply(id, type), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.dealApplySuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.dealApplyFail(msg);

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
