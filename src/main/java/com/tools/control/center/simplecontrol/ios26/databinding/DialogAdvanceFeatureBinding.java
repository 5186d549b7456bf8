/*
 * A plain mutable holder of four views with no constructor logic; each field stays null until
 * something assigns it.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.view.View;

/**
 * Holds the binding of dialog_advance_feature; AdvanceFeatureDialog fills the fields while
 * inflating.
 */
public final class DialogAdvanceFeatureBinding {
    public View actionBasic;

    public View actionPro;

    public View bottomSheetCancel;

    public View content;
}
