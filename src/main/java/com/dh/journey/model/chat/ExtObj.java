/*
 * Serializable holder for a single boolean, noDisturbing. GroupListEntity.Bean carries it as its
 * extObj. It starts as false unless it is passed to the constructor or set.
 */
package com.dh.journey.model.chat;

import java.io.Serializable;

public class ExtObj implements Serializable {

    @Override
    public String toString() {
        return "ExtObj{" +
                "noDisturbing=" + noDisturbing +
                '}';
    }

    public boolean isNoDisturbing() {
        return noDisturbing;
    }

    public void setNoDisturbing(boolean noDisturbing) {
        this.noDisturbing = noDisturbing;
    }

    private boolean noDisturbing;

    public ExtObj() {
    }

    public ExtObj(boolean noDisturbing) {
        this.noDisturbing = noDisturbing;
    }
}
