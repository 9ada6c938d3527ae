/*
 * A presenter pairing CollectDetialView with UserReq that adds nothing to BasePresenter.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.CollectDetialView;

public class CollectDetialPresenter extends BasePresenter<CollectDetialView, UserReq> {
}
