/*
 * Drives the chat home screen by sending social API requests and passing each reply to the
 * attached DhChatHomeView. Every public method follows one pattern: it hands an apiStores request
 * and a new ApiCallback to addSubscription, and that callback is built on the shared
 * mCompositeDisposable. The callback sends success to one view method and failure to a failure
 * method, and onFinish is always empty. The methods share no state of their own, so the code needs
 * no order of calls between them beyond the view being attached in the constructor.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.BlackListEntity;
import com.dh.journey.model.chat.AppNoticeBean;
import com.dh.journey.model.chat.QuaryFriendApplyEntity;
import com.dh.journey.model.entity.primsg.GroupInfoResponse;
import com.dh.journey.model.entity.primsg.PriMsgResponse;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.SocialReq;
import com.dh.journey.view.chat.DhChatHomeView;

public class DhChatHomePresenter extends BasePresenter<DhChatHomeView, SocialReq> {
    /**
     * Binds the given view through attachView, with SocialReq.class as the request type that the
     * presenter's generic parameter also names.
     */
    public DhChatHomePresenter(DhChatHomeView dhChatHomeView) {
        attachView(dhChatHomeView, SocialReq.class);
    }
    /**
     * Fetches the block list with no arguments. The BlackListEntity goes unchanged to
     * blackListSuccess, and the raw failure message goes to the shared getDataFail.
     */
    public void blackList(){
        addSubscription(apiStores.blackList(), new ApiCallback<BlackListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BlackListEntity model) {
                mvpView.blackListSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * A failure reaches getDataFail with no prefix. This is the same channel and format as
     * blackList, readMsg and both offline-message loads, so the view cannot tell these failures
     * apart by their text.
     */
    public void getAppNotice(){
        addSubscription(apiStores.getAppNotice(), new ApiCallback<AppNoticeBean>(mCompositeDisposable) {
            @Override
            public void onSuccess(AppNoticeBean model) {
                mvpView.AppNoticeSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Sends sender unchanged to readedMsgFri to mark a friend conversation read. The BaseEntity
     * reply is forwarded to readMesSuccess.
     */
    public void readMsg(String sender){
        addSubscription(apiStores.readedMsgFri(sender), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.readMesSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    public void readGroupMsg(String sender){
        addSubscription(apiStores.readGroupMsg(sender), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.readGroupMsgSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                // The literal is joined with no separator, so a failure text of "timeout" reaches
                // the view as "sendGrouptimeout". That sets this failure apart from the unprefixed
                // ones.
                mvpView.getDataFail("sendGroup"+msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends userId and intergral as given, with no checks here. Unlike most methods in this class,
     * a failure goes to its own userIntegralsFail and not to getDataFail.
     */
    public void userIntegral(String userId,String intergral){
        addSubscription(apiStores.userIntegral(userId,intergral), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.userIntegralSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.userIntegralsFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Issues the same getGroupInfo request as the next method but delivers the reply to the view's
     * getGroupInfomsg. The caller picks the view handler by choosing which method to call. Failure
     * text is identical for both: "404" arrives as "EXITGROUP--404".
     */
    public void getGroupInfomsg(String IdGroup) {
        addSubscription(apiStores.getGroupInfo(IdGroup), new ApiCallback<GroupInfoResponse>(mCompositeDisposable) {
            @Override
            public void onSuccess(GroupInfoResponse model) {
                mvpView.getGroupInfomsg(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getDataFail("EXITGROUP--"+msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same request and failure prefix as getGroupInfomsg. Only the success target, the view's
     * getGroupInfo, differs.
     */
    public void getGroupInfo(String IdGroup){
        addSubscription(apiStores.getGroupInfo(IdGroup), new ApiCallback<GroupInfoResponse>(mCompositeDisposable) {
            @Override
            public void onSuccess(GroupInfoResponse model) {
                mvpView.getGroupInfo(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getDataFail("EXITGROUP--"+msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Loads pending friend applications. Both outcomes go to dedicated view methods, and the
     * failure message is passed without a prefix.
     */
    public void quaryFriendApply(){
        addSubscription(apiStores.quaryFriendApply(), new ApiCallback<QuaryFriendApplyEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(QuaryFriendApplyEntity model) {
                mvpView.quaryFriendApplySuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.quaryFriendApplyFail(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Loads group offline messages into getGroupDataSuccess. It shares the PriMsgResponse type
     * with getFriOfflineMsg, so the success method is the only thing that separates the two
     * replies.
     */
    public void getGroupFriOffLineMsg() {

        addSubscription(apiStores.getOfflineMsgGroup(), new ApiCallback<PriMsgResponse>(mCompositeDisposable) {
            @Override
            public void onSuccess(PriMsgResponse model) {
                mvpView.getGroupDataSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }
    /**
     * Loads friend offline messages into getDataSuccess. A failure is indistinguishable from a
     * group-offline failure because both pass the bare message to getDataFail.
     */
    public void getFriOfflineMsg() {
        addSubscription(apiStores.getFriOfflineMsg(), new ApiCallback<PriMsgResponse>(mCompositeDisposable) {
            @Override
            public void onSuccess(PriMsgResponse model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
