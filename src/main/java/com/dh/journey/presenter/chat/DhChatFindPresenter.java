/*
 * Presenter typed to DhChatFindView and ChatReq, with no constructor or requests.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.DhChatFindView;

public class DhChatFindPresenter extends BasePresenter<DhChatFindView, ChatReq> {
}
