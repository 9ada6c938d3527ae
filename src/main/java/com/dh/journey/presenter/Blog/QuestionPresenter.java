/*
 * Declares a presenter for QuestionView over BlogReq, with no constructor or requests.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.blog.QuestionView;

public class QuestionPresenter extends BasePresenter<QuestionView,BlogReq> {
}
