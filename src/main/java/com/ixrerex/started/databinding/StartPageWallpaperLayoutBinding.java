/*
 * Holds typed references to the start page's wallpaper views: a root ConstraintLayout, a skip
 * button, a background image, and four wallpaper frames each with an image. bind looks up every
 * child by ID under the root and passes the results to the constructor in parameter order.
 */
package com.ixrerex.started.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tools.control.center.simplecontrol.ios26.R;

public final class StartPageWallpaperLayoutBinding {
    public final TextView btnSkip;
    public final ImageView imgBackground;
    public final ImageView imgWallpaper1;
    public final ImageView imgWallpaper2;
    /**
     * Stored as a plain View even though the constructor takes an ImageView, so callers must cast
     * it to use ImageView methods; the same holds for imgWallpaper4, wallpaper2 and wallpaper4.
     */
    public final View imgWallpaper3;
    public final View imgWallpaper4;
    public final ConstraintLayout rootView;
    public final FrameLayout wallpaper1;
    public final View wallpaper2;
    public final FrameLayout wallpaper3;
    public final View wallpaper4;

    public StartPageWallpaperLayoutBinding(ConstraintLayout rootView, TextView btnSkip, ImageView imgBackground, ImageView imgWallpaper1, ImageView imgWallpaper2, ImageView imgWallpaper3, ImageView imgWallpaper4, FrameLayout wallpaper1, FrameLayout wallpaper2, FrameLayout wallpaper3, FrameLayout wallpaper4) {
        this.rootView = rootView;
        this.btnSkip = btnSkip;
        this.imgBackground = imgBackground;
        this.imgWallpaper1 = imgWallpaper1;
        this.imgWallpaper2 = imgWallpaper2;
        this.imgWallpaper3 = imgWallpaper3;
        this.imgWallpaper4 = imgWallpaper4;
        this.wallpaper1 = wallpaper1;
        this.wallpaper2 = wallpaper2;
        this.wallpaper3 = wallpaper3;
        this.wallpaper4 = wallpaper4;
    }

    public static StartPageWallpaperLayoutBinding bind(ConstraintLayout root) {
        // The argument order must match the constructor's parameters. The generic findViewById
        // result is cast to each parameter type, so a view of the wrong type throws
        // ClassCastException here. A missing ID gives a null field, because nothing is checked.
        return new StartPageWallpaperLayoutBinding(root, root.findViewById(R.id.btn_skip), root.findViewById(R.id.img_background),
                root.findViewById(R.id.img_wallpaper1), root.findViewById(R.id.img_wallpaper2), root.findViewById(R.id.img_wallpaper3),
                root.findViewById(R.id.img_wallpaper4), root.findViewById(R.id.wallpaper1), root.findViewById(R.id.wallpaper2),
                root.findViewById(R.id.wallpaper3), root.findViewById(R.id.wallpaper4));
    }
}
