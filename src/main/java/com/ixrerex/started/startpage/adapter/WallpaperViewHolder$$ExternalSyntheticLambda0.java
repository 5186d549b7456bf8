package com.ixrerex.started.startpage.adapter;

import android.view.View;

import com.tools.control.center.simplecontrol.ios26.R;

/**
 * One listener class serves four wallpaper tiles. $r8$classId values 0 to 2 pick wallpapers one to
 * three and are reported as indices 1 to 3; any other value picks wallpaper four as index 4.
 */
public final class WallpaperViewHolder$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final int $r8$classId;
    public final StringsKt__StringsKt$$ExternalSyntheticLambda0 f$0;
    public final zzcx f$1;

    public WallpaperViewHolder$$ExternalSyntheticLambda0(StringsKt__StringsKt$$ExternalSyntheticLambda0 callback, zzcx holder, int classId) {
        this.$r8$classId = classId;
        this.f$0 = callback;
        this.f$1 = holder;
    }

    // Reports the picked wallpaper and shows it as selected
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                // The callback runs before zzb is set and updateWallpaper is called, so it is told
                // of the pick before the holder redraws.
                this.f$0.invoke(1, R.drawable.start_page_wallpaper_one);
                this.f$1.zzb = R.drawable.start_page_wallpaper_one;
                this.f$1.updateWallpaper();
                break;
            case 1:
                this.f$0.invoke(2, R.drawable.start_page_wallpaper_two);
                this.f$1.zzb = R.drawable.start_page_wallpaper_two;
                this.f$1.updateWallpaper();
                break;
            case 2:
                this.f$0.invoke(3, R.drawable.start_page_wallpaper_three);
                this.f$1.zzb = R.drawable.start_page_wallpaper_three;
                this.f$1.updateWallpaper();
                break;
            default:
                this.f$0.invoke(4, R.drawable.start_page_wallpaper_four);
                this.f$1.zzb = R.drawable.start_page_wallpaper_four;
                this.f$1.updateWallpaper();
                break;
        }
    }
}
