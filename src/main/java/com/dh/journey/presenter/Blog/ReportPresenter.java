/*
 * Sends blog reports and user reports through BlogReq. Each reply becomes one of two view calls:
 * reportSuccess when the returned code equals "200", and reportFailed for any other code or a
 * failed request. Both methods share the same view callbacks, so the view cannot tell which kind
 * of report finished.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.blog.ReportView;

public class ReportPresenter extends BasePresenter<ReportView,BlogReq> {

    public ReportPresenter(ReportView reportView){
        attachView(reportView,BlogReq.class);
    }

    public void toReport(String bid, String reason_type, String reason_desc) {
        addSubscription(apiStores.reportBlog(bid, reason_type, reason_desc), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                // Success requires the string code "200". A delivered reply with code "500", for
                // example, still ends in reportFailed.
                if(model.getCode().equals("200")){
                    mvpView.reportSuccess();
                }else {
                    mvpView.reportFailed();
                }
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is dropped; the view only learns that the report did not go
                // through.
                mvpView.reportFailed();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same handling as toReport, but it reports a user by uid instead of a blog.
     */
    public void toReportUser(String uid, String reason_type, String reason_desc) {
        addSubscription(apiStores.reportUser(uid, reason_type, reason_desc), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                if(model.getCode().equals("200")){
                    mvpView.reportSuccess();
                }else {
                    mvpView.reportFailed();
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.reportFailed();
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
