/*
 * A presenter pairing CircleView with BlogReq that adds nothing to BasePresenter.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.blog.CircleView;

public class CirclePresenter extends BasePresenter<CircleView, BlogReq> {
}
