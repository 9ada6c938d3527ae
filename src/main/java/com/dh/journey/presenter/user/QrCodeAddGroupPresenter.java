/*
 * Joins a group after a QR code is scanned, using the ChatReq API in one of two forms.
 * addGroupByQrCode sends the given user id and group id. addGroupByQrCodeNoInId sends only the
 * group id, plus the current user's head image and name read from Me. Both report to the same
 * success and failure view methods, so the view cannot tell which form ran.
 */
package com.dh.journey.presenter.user;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.common.Me;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.user.QrCodeAddGroupView;

public class QrCodeAddGroupPresenter extends BasePresenter<QrCodeAddGroupView, ChatReq> {

    public QrCodeAddGroupPresenter(QrCodeAddGroupView view) {
        attachView(view, ChatReq.class);
    }

    public void addGroupByQrCode(String userId, String groupId) {
        addSubscription(apiStores.addGroupByQrCode(userId, groupId, 2), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.addGroupByQrCodeSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.addGroupByQrCodeFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void addGroupByQrCodeNoInId(String groupId) {
        // Me's head image and name are read when the request is built, so they reflect whatever Me
        // holds at that moment.
        addSubscription(apiStores.addGroupByQrCodeNo(groupId, Me.getHeadimage(), Me.getName(), 2), new ApiCallback<BaseEntity>
                (mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.addGroupByQrCodeSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.addGroupByQrCodeFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
