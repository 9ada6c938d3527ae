/*
 * Reports the outcome of submitting feedback as either a BaseEntity reply or an error string.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;

public interface FeedBackView extends BaseView {

    void insertFeedbackSuccess(BaseEntity baseEntity);

    void insertFeedbackFail(String error);
}
