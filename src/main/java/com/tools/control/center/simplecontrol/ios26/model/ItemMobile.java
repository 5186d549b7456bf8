/*
 * Mutable holder of a type code, written through setMobile, and a level that reads -1 until
 * setLevel is called.
 */
package com.tools.control.center.simplecontrol.ios26.model;

public final class ItemMobile {

    private int type;
    private int level = -1;

    public final int getType() {
        return type;
    }

    public final void setMobile(int mobile) {
        this.type = mobile;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }
}
