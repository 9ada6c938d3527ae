/*
 * Response entity that carries the point-record list returned by the query. TestPresenter receives
 * it on success, and TestActivity passes getData() straight to a new IntegralRecordAllAdapter.
 */
package com.dh.journey.ui.test;

import com.dh.journey.model.BaseEntity;

import java.util.List;

public class IntegralRecordAllBean extends BaseEntity {

   /**
    * Stays null until set, either by the one-argument constructor or by setData.
    */
   private List<QueryIntegralRecordAllBean> data;

    public IntegralRecordAllBean() {
    }

    public IntegralRecordAllBean(List<QueryIntegralRecordAllBean> data) {
        this.data = data;
    }

    public List<QueryIntegralRecordAllBean> getData() {
        return data;
    }

    public void setData(List<QueryIntegralRecordAllBean> data) {
        this.data = data;
    }

    /**
     * Only the data list appears in the text; it is printed through the list's own toString.
     */
    @Override
    public String toString() {
        return "IntegralRecordAllBean{" +
                "data=" + data +
                '}';
    }
}
