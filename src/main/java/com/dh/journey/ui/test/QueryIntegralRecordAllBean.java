package com.dh.journey.ui.test;

/**
 * One integral (points) record; source tells what the points were given for.
 */
public class QueryIntegralRecordAllBean {
    private int source;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
