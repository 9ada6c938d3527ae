/*
 * Pairs a boolean insertSuccess with an int num. A new instance reads false and 0, and the setters
 * store values unchecked.
 */
package com.dh.journey.model.chat;

public class InsertMesEntity {

    private boolean insertSuccess;
    private int num;

    public boolean isInsertSuccess() {
        return insertSuccess;
    }

    public void setInsertSuccess(boolean insertSuccess) {
        this.insertSuccess = insertSuccess;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
