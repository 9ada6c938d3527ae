/*
 * Loads and deletes the entries returned by getAllTimeMsg for a TimeMsgListView, attached with
 * SocialReq. selectAll fetches every entry, sorts the list by original time and passes the entity
 * to the view. Both delete methods call selectAll on success instead of editing a local list, so
 * after each successful delete the view receives a fresh, sorted full list. Every failure, whether
 * from loading or deleting, reaches the single Fail callback.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.TimeListAllEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.SocialReq;
import com.dh.journey.view.chat.TimeMsgListView;

import java.util.Collections;
import java.util.Comparator;

public class TimeMsgListPresenter extends BasePresenter<TimeMsgListView, SocialReq> {

    public TimeMsgListPresenter(TimeMsgListView mvpView) {
        attachView(mvpView, SocialReq.class);
    }

    public void selectAll() {
        addSubscription(apiStores.getAllTimeMsg(), new ApiCallback<TimeListAllEntity>(this.mCompositeDisposable) {
            @Override
            public void onSuccess(TimeListAllEntity model) {
                // oldest first
                Collections.sort(model.getData(), new Comparator<TimeListAllEntity.TimeListS1>() {
                    @Override
                    public int compare(TimeListAllEntity.TimeListS1 o1, TimeListAllEntity.TimeListS1 o2) {

                        // Comparing with < and > rather than subtracting keeps large time values
                        // from overflowing the int result. Equal times return 0, and because
                        // Collections.sort is stable they keep their server order. Times 300, 100,
                        // 200 end up as 100, 200, 300.
                        return o1.getMsg().getOriginalTime() < o2.getMsg().getOriginalTime() ? -1
                                : (o1.getMsg().getOriginalTime() > o2.getMsg().getOriginalTime() ? 1 : 0);
                    }
                });
                // The view receives the same entity whose data list was just sorted in place.
                mvpView.timeAllSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.Fail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void deleteById(long id) {
        addSubscription(apiStores.deleteTimeMsgById(id), new ApiCallback<BaseEntity>(this.mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                // Reloads the whole list instead of removing id locally. This costs a second
                // request but keeps order and contents in step with the server.
                selectAll();
            }

            @Override
            public void onFailure(String msg) {
                mvpView.Fail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void deleteall() {
        addSubscription(apiStores.deleteTimeMsgall(), new ApiCallback<BaseEntity>(this.mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                // This is the same reload used after a single delete, so the view learns of the
                // cleared list only through timeAllSuccess.
                selectAll();
            }

            @Override
            public void onFailure(String msg) {
                mvpView.Fail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
