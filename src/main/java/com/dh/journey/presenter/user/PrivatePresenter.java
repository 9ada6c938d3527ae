/*
 * Binds a PrivateView to the UserReq API through BasePresenter; it adds no requests of its own.
 */
package com.dh.journey.presenter.user;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.user.PrivateView;

public class PrivatePresenter extends BasePresenter<PrivateView, UserReq> {

    public PrivatePresenter(PrivateView view) {
        attachView(view, UserReq.class);
    }

}
