/*
 * Success and fail callbacks for the invide code request, with success receiving a
 * RecommondEntity.
 */
package com.dh.journey.view.user;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.RecommondEntity;

public interface InvideCodeView extends BaseView {
    void getInvideCodeSuccess(RecommondEntity eitity);
    void getInvideCodeFail(String info);
}
