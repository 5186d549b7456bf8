package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone;

/**
 * Abstract, so only a subclass can be created, through the protected no-argument constructor.
 */
public abstract class ViewDarkMode extends ViewOneChange {
    protected ViewDarkMode() {
        super(null);
    }
}
