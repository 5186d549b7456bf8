/*
 * Empty onClick: a view with this listener takes the click and does nothing.
 */
package com.ixrerex.started.language;

import android.view.View;

/**
 * Swallows clicks, so a loading overlay keeps taps from the screen beneath it.
 */
public final class LanguageClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
