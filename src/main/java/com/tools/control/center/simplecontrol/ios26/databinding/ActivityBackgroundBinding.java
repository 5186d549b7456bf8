package com.tools.control.center.simplecontrol.ios26.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.CustomSwitch;

/**
 * Binding of activity_background (the background settings screen), under the name its screen
 * uses; the liquid-glass pipeline is com.fenneria.liquidglass.ActivityBackgroundBinding. node holds the
 * included mode rows.
 */
public final class ActivityBackgroundBinding {
    @NonNull
    public final ConstraintLayout liquidglassviewconfig;

    @NonNull
    public final FrameLayout host;

    @NonNull
    public final AppCompatImageView target;

    @NonNull
    public final BackgroundMode.Binding node;

    @NonNull
    public final TextView tp;

    @NonNull
    public final RelativeLayout hp;

    @NonNull
    public final CustomSwitch refractionShader;

    @NonNull
    public final RelativeLayout materialShader;

    public ActivityBackgroundBinding(@NonNull ConstraintLayout liquidglassviewconfig, @NonNull FrameLayout host,
            @NonNull AppCompatImageView target, @NonNull BackgroundMode.Binding node, @NonNull TextView tp,
            @NonNull RelativeLayout hp, @NonNull CustomSwitch refractionShader, @NonNull RelativeLayout materialShader) {
        this.liquidglassviewconfig = liquidglassviewconfig;
        this.host = host;
        this.target = target;
        this.node = node;
        this.tp = tp;
        this.hp = hp;
        this.refractionShader = refractionShader;
        this.materialShader = materialShader;
    }
}
