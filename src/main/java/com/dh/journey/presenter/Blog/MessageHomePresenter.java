/*
 * Declares a presenter for MessageView with UserReq that adds no constructor or methods to
 * BasePresenter.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.MessageView;

public class MessageHomePresenter extends BasePresenter<MessageView, UserReq> {
}
