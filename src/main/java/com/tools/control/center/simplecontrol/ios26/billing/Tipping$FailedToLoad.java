/*
 * Stateless Tipping state for a failed load, used through the shared INSTANCE. equals accepts any
 * instance of this class, and the fixed hashCode keeps equal objects hashing alike.
 */
package com.tools.control.center.simplecontrol.ios26.billing;

public final class Tipping$FailedToLoad extends Tipping {
    public static final Tipping$FailedToLoad INSTANCE = new Tipping$FailedToLoad();

    public Tipping$FailedToLoad() {
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof Tipping$FailedToLoad) ? false : true;
        }
    }

    public final int hashCode() {
        return -1386026630;
    }

    public final String toString() {
        return "FailedToLoad";
    }
}
