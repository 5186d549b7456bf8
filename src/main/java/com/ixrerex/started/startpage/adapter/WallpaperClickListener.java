/*
 * Click handler for one wallpaper tile. It reports the pick to WallpaperPickCallback, which stores
 * the index and drawable on StartBackgroundActivity, then records the drawable in the shared
 * WallpaperViewHolder and redraws it. Each tile gets its own instance.
 */
package com.ixrerex.started.startpage.adapter;

import android.view.View;

import com.tools.control.center.simplecontrol.ios26.R;

/**
 * One listener class serves four wallpaper tiles. Tile values 0 to 2 pick wallpapers one to
 * three and are reported as indices 1 to 3; any other value picks wallpaper four as index 4.
 */
public final class WallpaperClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; WallpaperViewHolder passes 0 to 3 in tile order.
     */
    public final int tile;
    public final WallpaperPickCallback callback;
    public final WallpaperViewHolder holder;

    public WallpaperClickListener(WallpaperPickCallback callback, WallpaperViewHolder holder, int tile) {
        this.tile = tile;
        this.callback = callback;
        this.holder = holder;
    }

    // Reports the picked wallpaper and shows it as selected
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.tile) {
            case 0:
                // The callback runs before selectedRes is set and updateWallpaper is called, so it is told
                // of the pick before the holder redraws.
                this.callback.invoke(1, R.drawable.start_page_wallpaper_one);
                // selectedRes is the only field updateWallpaper reads, so it must change before
                // the redraw.
                this.holder.selectedRes = R.drawable.start_page_wallpaper_one;
                // updateWallpaper shows this drawable in imgBackground and recomputes every tile's
                // mark; tile 0, for example, selects wallpaper1 and clears the other three.
                this.holder.updateWallpaper();
                break;
            case 1:
                this.callback.invoke(2, R.drawable.start_page_wallpaper_two);
                this.holder.selectedRes = R.drawable.start_page_wallpaper_two;
                this.holder.updateWallpaper();
                break;
            case 2:
                this.callback.invoke(3, R.drawable.start_page_wallpaper_three);
                this.holder.selectedRes = R.drawable.start_page_wallpaper_three;
                this.holder.updateWallpaper();
                break;
            default:
                this.callback.invoke(4, R.drawable.start_page_wallpaper_four);
                this.holder.selectedRes = R.drawable.start_page_wallpaper_four;
                this.holder.updateWallpaper();
                break;
        }
    }
}
