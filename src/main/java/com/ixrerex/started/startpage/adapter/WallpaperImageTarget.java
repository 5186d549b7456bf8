/*
 * WallpaperViewHolder.initItem starts four Glide loads, each into its own target with tile 0 to 3.
 * The tile images fill in as their loads finish, in any order, and selection state plays no part.
 */
package com.ixrerex.started.startpage.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that sets a loaded drawable as the background of one of four wallpaper views,
 * chosen by tile.
 */
public final class WallpaperImageTarget extends CustomTarget<Drawable> {
    public final int tile;
    public final WallpaperViewHolder holder;

    public WallpaperImageTarget(WallpaperViewHolder holder, int tile) {
        this.tile = tile;
        this.holder = holder;
    }

    /**
     * Left empty, so a cleared load leaves the last background in place.
     */
    @Override // com.bumptech.glide.request.target.Target
    public final void onLoadCleared(Drawable placeholder) {
    }

    /**
     * Glide calls this once the drawable is ready; the transition argument is not used, so the
     * background is set directly.
     */
    @Override // com.bumptech.glide.request.target.Target
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // Ids 0 and 1 go to imgWallpaper1 and imgWallpaper2, 2 goes to imgWallpaper3, and any
        // other value goes to imgWallpaper4.
        switch (this.tile) {
            case 0:
                this.holder.binding.imgWallpaper1.setBackground(resource);
                return;
            case 1:
                this.holder.binding.imgWallpaper2.setBackground(resource);
                return;
            case 2:
                this.holder.binding.imgWallpaper3.setBackground(resource);
                return;
            default:
                this.holder.binding.imgWallpaper4.setBackground(resource);
                return;
        }
    }
}
