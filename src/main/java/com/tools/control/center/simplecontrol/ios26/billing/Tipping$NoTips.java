/*
 * Stateless Tipping state meaning no tips are available. Any two instances compare equal by type
 * alone, so the constant hash code stays consistent with equals.
 */
package com.tools.control.center.simplecontrol.ios26.billing;

public final class Tipping$NoTips extends Tipping {
    public static final Tipping$NoTips INSTANCE = new Tipping$NoTips();

    public Tipping$NoTips() {
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof Tipping$NoTips) ? false : true;
        }
    }

    public final int hashCode() {
        return -1869374859;
    }

    public final String toString() {
        return "NoTips";
    }
}
