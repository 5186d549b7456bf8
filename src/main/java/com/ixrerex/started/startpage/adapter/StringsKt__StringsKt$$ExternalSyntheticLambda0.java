package com.ixrerex.started.startpage.adapter;

import com.tools.control.center.simplecontrol.ios26.screen.StartBackgroundActivity;

/**
 * Wallpaper pick callback: (index 1..4, drawable res), or (-1, -1) for none.
 */
public final class StringsKt__StringsKt$$ExternalSyntheticLambda0 {
    public final StartBackgroundActivity f$0;

    public StringsKt__StringsKt$$ExternalSyntheticLambda0(StartBackgroundActivity activity) {
        this.f$0 = activity;
    }

    public void invoke(Integer index, Integer res) {
        f$0.setSelectedWallpaperIndex(index);
        f$0.setSelectedWallpaperRes(res);
    }
}
