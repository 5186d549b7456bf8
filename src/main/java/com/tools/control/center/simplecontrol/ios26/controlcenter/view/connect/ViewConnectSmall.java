/*
 * Builds a compact connectivity tile with three icons: bluetooth and sync side by side on top, and
 * hotspot underneath. Sizes come from a width that is either passed in or, when zero, taken from
 * the screen and halved on tablets. setStatusImage gives each icon a rounded background, using the
 * given colour when on and a fixed translucent white when off. The constructor starts all three
 * icons in the off state.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.connect;

import android.annotation.SuppressLint;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.TileShape;

import com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone.TileCorners;
import com.tools.control.center.simplecontrol.ios26.R;

@SuppressLint({"ViewConstructor"})
public final class ViewConnectSmall extends RelativeLayout {
    public final int screenWidth;
    public final ImageView imageViewBluetooth;
    public final ImageView imageViewSync;
    public final ImageView imageViewPersonHotspot;


    // For example, width 1000 gives itemHeight 140, so each icon is 70 by 70, and
    // itemLayoutPadding 40. That makes a bluetooth inset of 10, sync and hotspot insets of 13, and
    // a gap of 5 between the icons.
    public ViewConnectSmall(ContextWrapper context, int width) {
        super(context);
        int screenWidth;
        if (width == 0) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            if (context.getResources().getBoolean(R.bool.is_tablet)) {
                screenWidth = screenWidth / 2;
            }
        } else {
            screenWidth = width;
        }
        this.screenWidth = screenWidth;
        int itemHeight = screenWidth * 14 / 100;
        int itemLayoutPadding = screenWidth / 25;

        imageViewBluetooth = new ImageView(context);
        imageViewBluetooth.setPadding(itemLayoutPadding / 4, itemLayoutPadding / 4, itemLayoutPadding / 4, itemLayoutPadding / 4);
        imageViewBluetooth.setImageResource(R.drawable.ic_bluetooth);
        // The fixed ids 123 to 125 let the END_OF and BELOW rules of the other icons refer to this
        // one.
        imageViewBluetooth.setId(123);
        LayoutParams bluParams = new LayoutParams(itemHeight / 2, itemHeight / 2);
        bluParams.addRule(ALIGN_PARENT_TOP);
        bluParams.addRule(ALIGN_PARENT_START);
        addView(imageViewBluetooth, bluParams);

        imageViewSync = new ImageView(context);
        imageViewSync.setPadding(itemLayoutPadding / 3, itemLayoutPadding / 3, itemLayoutPadding / 3, itemLayoutPadding / 3);
        imageViewSync.setImageResource(R.drawable.ic_sync);
        imageViewSync.setId(124);
        LayoutParams syncParams = new LayoutParams(itemHeight / 2, itemHeight / 2);
        // Sync is anchored after bluetooth and also to the parent's end edge, so the top row
        // stretches across the parent's width.
        syncParams.addRule(END_OF, imageViewBluetooth.getId());
        syncParams.addRule(ALIGN_PARENT_TOP);
        syncParams.addRule(ALIGN_PARENT_END);
        syncParams.setMargins(itemLayoutPadding / 8, 0, 0, 0);
        addView(imageViewSync, syncParams);

        imageViewPersonHotspot = new ImageView(context);
        imageViewPersonHotspot.setPadding(itemLayoutPadding / 3, itemLayoutPadding / 3, itemLayoutPadding / 3, itemLayoutPadding / 3);
        imageViewPersonHotspot.setImageResource(R.drawable.ic_hotspot);
        imageViewPersonHotspot.setId(125);
        LayoutParams hotspotParams = new LayoutParams(itemHeight / 2, itemHeight / 2);
        hotspotParams.addRule(BELOW, imageViewBluetooth.getId());
        hotspotParams.addRule(ALIGN_PARENT_START);
        hotspotParams.addRule(ALIGN_PARENT_BOTTOM);
        hotspotParams.setMargins(0, itemLayoutPadding / 8, 0, 0);
        addView(imageViewPersonHotspot, hotspotParams);


        // All icons start off, so the white colour passed here is not used.
        setStatusImage(imageViewBluetooth, false, Color.WHITE);
        setStatusImage(imageViewSync, false, Color.WHITE);
        setStatusImage(imageViewPersonHotspot, false, Color.WHITE);
    }


    public final void setStatusImage(ImageView imageView, boolean on, int color) {
        // The radius input is a quarter of screenWidth, for example 250 when screenWidth is 1000;
        // the two literal values are passed to TileCorners unchanged.
        float dpXs = this.screenWidth * 25 / 100f;

        // The color argument matters only when on is true; the off branch always uses its own
        // colour.
        if (on) {
            GradientDrawable gradientDrawable = TileShape.newDrawable(GradientDrawable.RECTANGLE);
            TileCorners.roundAndFill(dpXs, 42f, 150f, gradientDrawable, color);
            imageView.setBackground(gradientDrawable);

        } else {
            int offColor = Color.parseColor("#30ffffff");
            GradientDrawable gradientDrawable = TileShape.newDrawable(GradientDrawable.RECTANGLE);
            TileCorners.roundAndFill(dpXs, 42f, 150f, gradientDrawable, offColor);
            imageView.setBackground(gradientDrawable);

        }
    }

}
