package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone;

import android.content.Context;

/**
 * Abstract, so only a subclass can be created, through the protected constructor.
 */
public abstract class ViewDarkMode extends ViewOneChange {
    protected ViewDarkMode(Context context) {
        super(context);
    }
}
