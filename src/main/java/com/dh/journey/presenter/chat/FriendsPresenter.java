/*
 * Binds FriendsView to the ChatReq request type and declares no members of its own.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.FriendsView;

public class FriendsPresenter extends BasePresenter<FriendsView, ChatReq> {
}
