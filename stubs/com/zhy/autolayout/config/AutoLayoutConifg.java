/* Stand-in for AutoLayout (com.zhy.autolayout): its configuration. The stand-in layouts do no
 * design-size scaling, so the choice of screen size has nothing to change (the real library is not
 * served here). */
package com.zhy.autolayout.config;

public class AutoLayoutConifg {

    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private AutoLayoutConifg() {
    }

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    /** Measure against the whole device screen: nothing is scaled here, so there is nothing to set. */
    public AutoLayoutConifg useDeviceSize() {
        return this;
    }
}
