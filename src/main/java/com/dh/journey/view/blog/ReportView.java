/*
 * Report result callbacks; neither the success nor the failure method receives any data or
 * message.
 */
package com.dh.journey.view.blog;

import com.dh.journey.base.BaseView;

public interface ReportView extends BaseView {
    /**
     * 提交被举报的信息
     */
    void reportSuccess();

    /**
     * 举报失败
     */
    void reportFailed();
}
