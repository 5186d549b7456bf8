/*
 * Forwards each pick to StartBackgroundActivity, setting the index first and then the drawable.
 * The activity then holds the 1-to-4 index and its resource, or -1 for both after Skip.
 */
package com.ixrerex.started.startpage.adapter;

import com.tools.control.center.simplecontrol.ios26.screen.StartBackgroundActivity;

/**
 * Wallpaper pick callback: (index 1..4, drawable res), or (-1, -1) for none.
 */
public final class WallpaperPickCallback {
    public final StartBackgroundActivity activity;

    public WallpaperPickCallback(StartBackgroundActivity activity) {
        this.activity = activity;
    }

    public void invoke(Integer index, Integer res) {
        activity.setSelectedWallpaperIndex(index);
        activity.setSelectedWallpaperRes(res);
    }
}
