/*
 * Callbacks that TestPresenter uses to report the point-record query result to its screen.
 */
package com.dh.journey.ui.test;

import com.dh.journey.base.BaseView;

public interface TestView extends BaseView {

    /**  查询所有积分记录 */
    void queryIntegralRecordAllSuccess(IntegralRecordAllBean integralRecordAllBean);
    void queryIntegralRecordAllFail(String msg);


}
