/*
 * Holds one interest's name, code, two drawable resource ids and a mutable selected flag for a
 * selectable list.
 */
package com.dh.journey.model.commonentity;

/**
 * An interest shown on the register screen, with its icon resources (plain and selected).
 */
public class InterestEntity {
    private String interestName;
    private String interestCode;
    /**
     * Both icons are ints, so each holds a resource id rather than a URL, and each reads 0 when
     * never set.
     */
    private int interestImg;
    private int interestImgSelect;
    /**
     * Defaults to false. The selection lives in these objects and changes only through setSelect.
     */
    private boolean select;

    public String getInterestName() {
        return interestName;
    }

    public void setInterestName(String interestName) {
        this.interestName = interestName;
    }

    public String getInterestCode() {
        return interestCode;
    }

    public void setInterestCode(String interestCode) {
        this.interestCode = interestCode;
    }

    public int getInterestImg() {
        return interestImg;
    }

    public void setInterestImg(int interestImg) {
        this.interestImg = interestImg;
    }

    public int getInterestImgSelect() {
        return interestImgSelect;
    }

    public void setInterestImgSelect(int interestImgSelect) {
        this.interestImgSelect = interestImgSelect;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
