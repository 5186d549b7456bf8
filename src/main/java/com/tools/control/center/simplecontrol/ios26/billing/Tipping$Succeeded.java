/*
 * Stateless Tipping state for a successful tip, reached through INSTANCE. Equality depends on the
 * class alone, and toString returns the bare state name.
 */
package com.tools.control.center.simplecontrol.ios26.billing;

public final class Tipping$Succeeded extends Tipping {
    public static final Tipping$Succeeded INSTANCE = new Tipping$Succeeded();

    public Tipping$Succeeded() {
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof Tipping$Succeeded) ? false : true;
        }
    }

    public final int hashCode() {
        return -335472891;
    }

    public final String toString() {
        return "Succeeded";
    }
}
