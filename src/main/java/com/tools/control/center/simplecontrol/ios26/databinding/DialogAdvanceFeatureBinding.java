package com.tools.control.center.simplecontrol.ios26.databinding;

import android.view.View;

/**
 * Holds the binding of dialog_advance_feature under the names AdvanceFeatureDialog uses; it fills
 * the fields while inflating.
 */
public final class DialogAdvanceFeatureBinding {
    /** action_basic */
    public View mMetadataList;

    /** action_pro */
    public View mEmojiCharArray;

    /** bottom_sheet_cancel */
    public View mRootNode;

    /** content */
    public View mTypeface;
}
