/*
 * Resolves what a scanned QR code points to over the ChatReq API: a user by number, a group's
 * info, or a set of users. Each method makes one request and hands the model or the failure
 * message to a matching view method. Failure messages from getGroupInfo and getUsers carry a
 * prefix naming their source, while searchUser passes its message bare.
 */
package com.dh.journey.presenter.user;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.chat.SearchUserEntity;
import com.dh.journey.model.entity.primsg.GroupInfoResponse;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.user.QrCodeView;

public class QrCodePresenter extends BasePresenter<QrCodeView, ChatReq> {

    public QrCodePresenter(QrCodeView view) {
        attachView(view, ChatReq.class);
    }

    public void searchUser(String sn) {
        // Only the second search argument is filled; the first is sent as null.
        addSubscription(apiStores.searchUser(null, sn), new ApiCallback<SearchUserEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(SearchUserEntity model) {
                mvpView.searchUserSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.searchUsrFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void getGroupInfo(String groupId) {
        addSubscription(apiStores.getGroupInfo(groupId), new ApiCallback<GroupInfoResponse>(mCompositeDisposable) {
            @Override
            public void onSuccess(GroupInfoResponse model) {
                mvpView.getGroupInfoSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                // The prefix tags where the failure came from; for example, a message of "timeout"
                // reaches the view as "EXITGROUP--timeout".
                mvpView.getGroupInfoFail("EXITGROUP--" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void getUsers(String uids) {
        addSubscription(apiStores.getUsers(uids), new ApiCallback<UserEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(UserEntity model) {
                mvpView.getUsersSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                // Same tagging as getGroupInfo, so a "timeout" message arrives as
                // "GET-USERS--timeout".
                mvpView.getUsersFail("GET-USERS--" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
