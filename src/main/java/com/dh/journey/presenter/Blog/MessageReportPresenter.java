/*
 * Loads pages of repost messages via getMessageReportList and reports the MessageReListEntity or
 * the failure message to MessageRepostView. Each request is registered with addSubscription and an
 * ApiCallback that shares mCompositeDisposable.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.blog.MessageReListEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.MessageRepostView;

public class MessageReportPresenter extends BasePresenter<MessageRepostView, UserReq> {

    public MessageReportPresenter(MessageRepostView view) {
        attachView(view, UserReq.class);
    }

    /**
     * pageNo and pageSize pass straight through. The view receives the entity for that page as is,
     * with no merging here.
     */
    public void getMessageReportList(int pageNo, int pageSize) {
        addSubscription(apiStores.getMessageReportList(pageNo, pageSize), new ApiCallback<MessageReListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(MessageReListEntity messageReListEntity) {
                mvpView.getMessageReportListSuccess(messageReListEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageReportListFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
