/*
 * Holds typed references to a screen's views under slot names that don't match their roles, as the
 * class comment maps them. The constructor stores eleven views and getRoot hands back the
 * ConstraintLayout stored as rootView.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The purchase screen's binding (layout activity_purchase), split from the start page's
 * wallpaper binding of the same name, whose slot names it keeps: imgWallpaper3 = action_back,
 * imgWallpaper4 = lifetime card, imgBackground = lifetime_checked, btnSkip = lifetime_price,
 * wallpaper1/imgWallpaper1/wallpaper2 = the monthly card, its check and price, wallpaper3/
 * imgWallpaper2/wallpaper4 = the yearly ones.
 */
public final class StartPageWallpaperLayoutBinding {
    @NonNull
    public final TextView btnSkip;
    @NonNull
    public final ImageView imgBackground;
    @NonNull
    public final ImageView imgWallpaper1;
    @NonNull
    public final ImageView imgWallpaper2;
    @NonNull
    public final LinearLayout imgWallpaper3;
    @NonNull
    public final CardView imgWallpaper4;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CardView wallpaper1;
    @NonNull
    public final TextView wallpaper2;
    @NonNull
    public final CardView wallpaper3;
    @NonNull
    public final TextView wallpaper4;

    /**
     * Arguments run in this order: back action, lifetime card, its check and price, the root, then
     * the monthly and yearly card, check and price. A caller must follow this order rather than
     * the field declaration order.
     */
    public StartPageWallpaperLayoutBinding(ConstraintLayout layout, LinearLayout imgWallpaper3, CardView imgWallpaper4, ImageView imgBackground, TextView btnSkip, ConstraintLayout rootView, CardView wallpaper1, ImageView imgWallpaper1, TextView wallpaper2, CardView wallpaper3, ImageView imgWallpaper2, TextView wallpaper4) {
        this.imgWallpaper3 = imgWallpaper3;
        this.imgWallpaper4 = imgWallpaper4;
        this.imgBackground = imgBackground;
        this.btnSkip = btnSkip;
        this.rootView = rootView;
        this.wallpaper1 = wallpaper1;
        this.imgWallpaper1 = imgWallpaper1;
        this.wallpaper2 = wallpaper2;
        this.wallpaper3 = wallpaper3;
        this.imgWallpaper2 = imgWallpaper2;
        this.wallpaper4 = wallpaper4;
    }

    /**
     * Returns the same rootView reference on every call; nothing here rebuilds or detaches it.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
