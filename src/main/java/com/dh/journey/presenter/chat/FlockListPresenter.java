/*
 * Fetches group lists through the SocialReq-bound API for a FlockListView. The two requests differ
 * only in endpoint and failure prefix, and both send their GroupListEntity to the same
 * getUserGroups view method. Each callback is created on the shared mCompositeDisposable and
 * leaves onFinish empty.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.SocialReq;
import com.dh.journey.view.chat.FlockListView;

public class FlockListPresenter extends BasePresenter<FlockListView, SocialReq> {

    public FlockListPresenter(FlockListView view) {
        attachView(view, SocialReq.class);
    }
    /**
     * On failure, "timeout" reaches getFail as "SelectUserGroups-timeout".
     */
    public void getUserGroups(){
        addSubscription(apiStores.getUserGroups(), new ApiCallback<GroupListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(GroupListEntity model) {
                mvpView.getUserGroups(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("SelectUserGroups-"+msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Success shares getUserGroups with the full list, so the view cannot tell the two replies
     * apart by callback. Only failures differ: "timeout" arrives as
     * "SelectShortUserGroups-timeout".
     */
    public void getUsershortGroups(){
        addSubscription(apiStores.getShortUserGroups(), new ApiCallback<GroupListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(GroupListEntity model) {
                mvpView.getUserGroups(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("SelectShortUserGroups-"+msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }


}
