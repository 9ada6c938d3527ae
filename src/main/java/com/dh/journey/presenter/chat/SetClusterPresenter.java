/*
 * Creates a named user cluster for a SetClusterView, attached with ChatReq as the request type.
 * createCluster sends the name through createUserCluster via addSubscription, then forwards the
 * resulting AddUserClusterEntity or the failure message to the view.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.chat.AddUserClusterEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.SetClusterView;

public class SetClusterPresenter extends BasePresenter<SetClusterView, ChatReq> {

    public SetClusterPresenter(SetClusterView mvpView) {
        attachView(mvpView, ChatReq.class);
    }

    /**
     * clusterName is not checked here, so an empty or duplicate name is left to the request to
     * accept or reject.
     */
    public void createCluster(String clusterName){

        addSubscription(apiStores.createUserCluster(clusterName), new ApiCallback<AddUserClusterEntity>(this.mCompositeDisposable) {
            @Override
            public void onSuccess(AddUserClusterEntity model) {
                mvpView.createClusterSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.createClusterFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }
}
