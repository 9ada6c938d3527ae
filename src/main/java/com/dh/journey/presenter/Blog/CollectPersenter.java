/*
 * A presenter pairing CollectView with UserReq that adds nothing to BasePresenter.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.CollectView;

public class CollectPersenter extends BasePresenter<CollectView, UserReq> {
}
