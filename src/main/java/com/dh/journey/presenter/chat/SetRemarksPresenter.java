/*
 * Sends a remark name or a mobile number for a given userId on behalf of a SetRemarksView,
 * attached with UserReq. Each method sends one request through addSubscription and forwards the
 * outcome to its own pair of view callbacks. The two requests do not depend on each other and can
 * be called in either order.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.blog.SetRemarksView;

public class SetRemarksPresenter extends BasePresenter<SetRemarksView, UserReq> {

    public SetRemarksPresenter(SetRemarksView mvpView) {
        attachView(mvpView, UserReq.class);
    }

    /**
     * The callback captures remarkName and returns it with addRemarksSuccess, so the view can show
     * the new name without reading it from the response.
     */
    public void addRemarks(String userId, String remarkName){

        addSubscription(apiStores.addRemarks(userId, remarkName), new ApiCallback<BaseEntity>(this.mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {

                mvpView.addRemarksSuccess(model, remarkName);
            }

            @Override
            public void onFailure(String msg) {

                mvpView.addRemarksFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Success passes only the response to updatePhoneSuccess. Unlike addRemarks, the mobile that
     * was sent is not echoed back to the view.
     */
    public void updateMobile(String userId, String mobile){

        addSubscription(apiStores.modifyFriendMobile(userId, mobile), new ApiCallback<BaseEntity>(this.mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {

                mvpView.updatePhoneSuccess(model);
            }

            @Override
            public void onFailure(String msg) {

                mvpView.updatePhoneFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
