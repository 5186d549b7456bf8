/*
 * Drives the wallpaper step: initItem wires Skip and the four tile listeners, starts the tile
 * image loads and draws the current state. After that, each WallpaperClickListener sets
 * selectedRes and calls updateWallpaper, which is the only code here that draws the preview and
 * the tile marks.
 */
package com.ixrerex.started.startpage.adapter;

import com.bumptech.glide.Glide;
import com.ixrerex.started.databinding.StartPageWallpaperLayoutBinding;
import com.tools.control.center.simplecontrol.ios26.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Wallpaper picker of the start background step: four bundled tiles, the picked one (selectedRes, -1 for
 * none) shown in imgBackground and its tile marked selected; Skip clears the pick and runs next.
 */
public final class WallpaperViewHolder {
    public final StartPageWallpaperLayoutBinding binding;
    /**
     * Written by WallpaperClickListener and by Skip; a resource id is never -1, so -1 matches no
     * tile in updateWallpaper.
     */
    public int selectedRes = -1;

    public WallpaperViewHolder(StartPageWallpaperLayoutBinding binding) {
        this.binding = binding;
    }

    public void initItem(WallpaperPickCallback callback, Function0<Unit> next) {
        binding.btnSkip.setOnClickListener(v -> {
            // Skip reports (-1, -1) to the activity before clearing selectedRes, then hands
            // control to next.
            callback.invoke(-1, -1);
            selectedRes = -1;
            next.invoke();
        });
        // Tiles 0 to 3 follow layout order; WallpaperClickListener reports each as index tile + 1
        // and sends any value from 3 up to wallpaper four.
        binding.wallpaper1.setOnClickListener(new WallpaperClickListener(callback, this, 0));
        binding.wallpaper2.setOnClickListener(new WallpaperClickListener(callback, this, 1));
        binding.wallpaper3.setOnClickListener(new WallpaperClickListener(callback, this, 2));
        binding.wallpaper4.setOnClickListener(new WallpaperClickListener(callback, this, 3));
        // These loads run asynchronously and paint the tile backgrounds through
        // WallpaperImageTarget.
        Glide.with(binding.rootView).load(R.drawable.start_page_wallpaper_one).into(new WallpaperImageTarget(this, 0));
        Glide.with(binding.rootView).load(R.drawable.start_page_wallpaper_two).into(new WallpaperImageTarget(this, 1));
        Glide.with(binding.rootView).load(R.drawable.start_page_wallpaper_three).into(new WallpaperImageTarget(this, 2));
        Glide.with(binding.rootView).load(R.drawable.start_page_wallpaper_four).into(new WallpaperImageTarget(this, 3));
        // Draws the state at once; a fresh holder, with selectedRes -1, shows no preview and marks
        // no tile.
        updateWallpaper();
    }

    public void updateWallpaper() {
        if (selectedRes != -1) {
            binding.imgBackground.setImageResource(selectedRes);
        } else {
            binding.imgBackground.setImageDrawable(null);
        }
        // Every tile is recomputed, so picking wallpaper two also unmarks whichever tile was
        // marked before.
        binding.wallpaper1.setSelected(selectedRes == R.drawable.start_page_wallpaper_one);
        binding.wallpaper2.setSelected(selectedRes == R.drawable.start_page_wallpaper_two);
        binding.wallpaper3.setSelected(selectedRes == R.drawable.start_page_wallpaper_three);
        binding.wallpaper4.setSelected(selectedRes == R.drawable.start_page_wallpaper_four);
    }
}
