/*
 * Inflates the activity_permission_new layout and holds fourteen view references. Thirteen are
 * children looked up by id: the ad frame, the back image, three divider views, a text view, three
 * ImageViews and four RelativeLayout rows. The fourteenth is the ConstraintLayout root. inflate is
 * the only method here that looks views up; the constructor just stores what it is given.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tools.control.center.simplecontrol.ios26.R;

public final class ActivityPermissionNewBinding {
    @NonNull
    public final FrameLayout adFrame;
    @NonNull
    public final AppCompatImageView backScreen;
    /**
     * The dividers are typed as plain View, so only generic View operations such as visibility are
     * available on them.
     */
    @NonNull
    public final View dividerAutoStart;
    @NonNull
    public final View dividerBatteryIgnore;
    @NonNull
    public final View dividerOverlay;
    @NonNull
    public final AppCompatTextView enableControl;
    @NonNull
    public final ImageView enableIgnoreBattery;
    @NonNull
    public final ImageView enableNotification;
    @NonNull
    public final ImageView enableOverlay;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RelativeLayout viewAutoStart;
    @NonNull
    public final RelativeLayout viewBatteryIgnore;
    @NonNull
    public final RelativeLayout viewNotification;
    @NonNull
    public final RelativeLayout viewOverlay;

    /**
     * The parameters are positional and many share a type: three View, four ImageView-typed and
     * four RelativeLayout. Passing two of them in the wrong order still compiles but binds the
     * wrong fields.
     */
    public ActivityPermissionNewBinding(@NonNull FrameLayout adFrame,
                                        @NonNull AppCompatImageView backScreen, @NonNull View dividerAutoStart, @NonNull View dividerBatteryIgnore, @NonNull View dividerOverlay, @NonNull AppCompatTextView enableControl,
                                        @NonNull ImageView enableIgnoreBattery, @NonNull ImageView enableNotification, @NonNull ImageView enableOverlay, @NonNull ConstraintLayout rootView, @NonNull RelativeLayout viewAutoStart, @NonNull RelativeLayout viewBatteryIgnore, @NonNull RelativeLayout viewNotification, @NonNull RelativeLayout viewOverlay) {
        this.adFrame = adFrame;
        this.backScreen = backScreen;
        this.dividerAutoStart = dividerAutoStart;
        this.dividerBatteryIgnore = dividerBatteryIgnore;
        this.dividerOverlay = dividerOverlay;
        this.enableControl = enableControl;
        this.enableIgnoreBattery = enableIgnoreBattery;
        this.enableNotification = enableNotification;
        this.enableOverlay = enableOverlay;
        this.root = rootView;
        this.viewAutoStart = viewAutoStart;
        this.viewBatteryIgnore = viewBatteryIgnore;
        this.viewNotification = viewNotification;
        this.viewOverlay = viewOverlay;
    }

    @NonNull
    public static ActivityPermissionNewBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_permission_new, null, false);
        // The argument order must match the constructor exactly. root itself goes in tenth,
        // between enableOverlay and viewAutoStart.
        return new ActivityPermissionNewBinding(root.findViewById(R.id.ad_frame), root.findViewById(R.id.back_screen),
                root.findViewById(R.id.divider_auto_start), root.findViewById(R.id.divider_battery_ignore),
                root.findViewById(R.id.divider_overlay), root.findViewById(R.id.enable_control),
                root.findViewById(R.id.enable_ignore_battery), root.findViewById(R.id.enable_notification),
                root.findViewById(R.id.enable_overlay), root, root.findViewById(R.id.view_auto_start),
                root.findViewById(R.id.view_battery_ignore), root.findViewById(R.id.view_notification),
                root.findViewById(R.id.view_overlay));
    }
}
