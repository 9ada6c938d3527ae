package com.dh.journey.model.rxjava;

/**
 * Bus event of the register screens: type picks the next screen, extra carries its argument.
 */
public class RxRegister {
    private int type;
    private String extra;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
