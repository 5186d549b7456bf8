/*
 * Immutable pair of a boolean flag and an int per value, both fixed in the constructor and exposed
 * only through getters.
 */
package com.tools.control.center.simplecontrol.ios26.model;

public final class ItemBattery {

    private final boolean isChange;
    private final int per;

    public ItemBattery(boolean isChange, int per) {
        this.isChange = isChange;
        this.per = per;
    }

    public final int getPer() {
        return per;
    }

    public final boolean isChange() {
        return isChange;
    }
}
