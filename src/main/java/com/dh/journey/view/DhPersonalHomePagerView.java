/*
 * Callback contract for a blog list screen with three operations: loading the list, praising a
 * blog and forwarding a blog. Each one has a success method taking the reply entity and a failure
 * method taking an error string.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.ForwarBlogEntity;
import com.dh.journey.model.blog.ListBlogEntity;

public interface DhPersonalHomePagerView extends BaseView {
    void getBlogListSuccess(ListBlogEntity blogListEntity);

    void getBlogListFail(String error);

    void praiseBlogSuccess(BaseEntity baseEntity);

    void praiseBlogFail(String error);

    void forwardBlogSuccess(ForwarBlogEntity forwarBlogEntity);

    void forwardBlogFail(String error);
}
