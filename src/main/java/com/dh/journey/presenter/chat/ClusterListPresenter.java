/*
 * Presenter for user clusters: it lists, creates, renames and removes clusters, and lists, adds
 * and removes the users inside one. Each action is a single ChatReq request whose reply or failure
 * message goes to ClusterListView. Several methods take a position or group id that is not sent to
 * the server. That value is captured by the callback and handed back with the reply, so the view
 * can match each reply to its row when requests overlap.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.AddUserClusterEntity;
import com.dh.journey.model.chat.ClusterListEntity;
import com.dh.journey.model.chat.ClusterUserEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.ClusterListView;

public class ClusterListPresenter extends BasePresenter<ClusterListView, ChatReq> {

    public ClusterListPresenter(ClusterListView clusterListView) {
        attachView(clusterListView, ChatReq.class);
    }

    public void clusterList() {
        // Fetches every cluster in one request; the ClusterListEntity goes to the view unchanged.
        addSubscription(apiStores.clusterList(), new ApiCallback<ClusterListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(ClusterListEntity clusterListEntity) {
                mvpView.clusterListSuccess(clusterListEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.clusterListFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Only groupId is sent to the server. groupPos stays in the callback and returns with the
     * reply in removeClusterSuccess.
     */
    public void removeCluster(String groupId, int groupPos) {
        addSubscription(apiStores.removeCluster(groupId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity clusterListEntity) {
                mvpView.removeClusterSuccess(clusterListEntity, groupPos);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.removeClusterFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Unlike the remove calls, success here carries no position or id back to the view, only the
     * BaseEntity.
     */
    public void addUserToCluster(String groupId, String userId) {
        addSubscription(apiStores.addUserToCluster(groupId, userId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity clusterListEntity) {
                mvpView.addUserToClusterSuccess(clusterListEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.addUserToClusterFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Both groupId and childPos are echoed to removeFromClusterSuccess with the reply, so the
     * result can be tied to the cluster and member row it was made for.
     */
    public void removeFromCluster(String groupId, String userId, int childPos) {
        addSubscription(apiStores.removeUserFromCluster(groupId,userId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity clusterListEntity) {
                mvpView.removeFromClusterSuccess(clusterListEntity, groupId, childPos);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.removeFromClusterFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void clusterUser(String groupId) {
        // groupId is handed back with the member list, so the view knows which cluster the users
        // belong to even if several loads finish out of order.
        addSubscription(apiStores.getUserFromCluster(groupId), new ApiCallback<ClusterUserEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(ClusterUserEntity clusterListEntity) {
                mvpView.clusterUserSuccess(clusterListEntity, groupId);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.clusterUserFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    public void createCluster(String name) {
        // The reply type is AddUserClusterEntity, unlike the other write calls here, which return
        // only a BaseEntity.
        addSubscription(apiStores.createUserCluster(name), new ApiCallback<AddUserClusterEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(AddUserClusterEntity clusterListEntity) {
                mvpView.createClusterSuccess(clusterListEntity);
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

    public void updateCluster(String groupId,  String name) {
        // Renames the cluster by id. Only a BaseEntity status comes back, and the new name is not
        // echoed to the view.
        addSubscription(apiStores.updateCluster(groupId, name), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity clusterListEntity) {
                mvpView.updateClusterSuccess(clusterListEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.updateClusterFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
