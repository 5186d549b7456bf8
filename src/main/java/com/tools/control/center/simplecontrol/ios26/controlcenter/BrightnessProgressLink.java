/*
 * Holds only the panel it was built for; showBigBright sets one on the brightness card, and
 * showBigVolume clears it.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter;

/** The big brightness slider's link back to its panel, whose small slider takes its last value. */
public final class BrightnessProgressLink {
    public final ViewControlCenter viewControlCenter;

    public BrightnessProgressLink(ViewControlCenter viewControlCenter) {
        this.viewControlCenter = viewControlCenter;
    }
}
