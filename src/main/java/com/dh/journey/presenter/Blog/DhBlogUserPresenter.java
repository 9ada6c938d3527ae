/*
 * Declares a presenter for DhBlogUserView with BlogReq that adds no constructor or methods to
 * BasePresenter.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.blog.DhBlogUserView;

public class DhBlogUserPresenter extends BasePresenter<DhBlogUserView, BlogReq> {
}
