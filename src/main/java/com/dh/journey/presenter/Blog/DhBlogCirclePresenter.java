/*
 * A presenter pairing DhBlogCircleView with BlogReq that adds nothing to BasePresenter.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.blog.DhBlogCircleView;

public class DhBlogCirclePresenter extends BasePresenter<DhBlogCircleView, BlogReq> {
}
