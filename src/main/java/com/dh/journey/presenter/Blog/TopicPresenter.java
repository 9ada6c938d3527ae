/*
 * Declares a presenter for TopicView over BlogReq, with no constructor or requests.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.blog.TopicView;

public class TopicPresenter extends BasePresenter<TopicView,BlogReq> {
}
