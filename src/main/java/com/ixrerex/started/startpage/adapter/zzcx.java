package com.ixrerex.started.startpage.adapter;

import com.bumptech.glide.Glide;
import com.ixrerex.started.databinding.StartPageWallpaperLayoutBinding;
import com.tools.control.center.simplecontrol.ios26.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Wallpaper picker of the start background step: four bundled tiles, the picked one (zzb, -1 for
 * none) shown in imgBackground and its tile marked selected; Skip clears the pick and runs next.
 */
public final class zzcx {
    public final StartPageWallpaperLayoutBinding zza;
    public int zzb = -1;

    public zzcx(StartPageWallpaperLayoutBinding binding) {
        this.zza = binding;
    }

    public void initItem(StringsKt__StringsKt$$ExternalSyntheticLambda0 callback, Function0<Unit> next) {
        zza.btnSkip.setOnClickListener(v -> {
            callback.invoke(-1, -1);
            zzb = -1;
            next.invoke();
        });
        zza.wallpaper1.setOnClickListener(new WallpaperViewHolder$$ExternalSyntheticLambda0(callback, this, 0));
        zza.wallpaper2.setOnClickListener(new WallpaperViewHolder$$ExternalSyntheticLambda0(callback, this, 1));
        zza.wallpaper3.setOnClickListener(new WallpaperViewHolder$$ExternalSyntheticLambda0(callback, this, 2));
        zza.wallpaper4.setOnClickListener(new WallpaperViewHolder$$ExternalSyntheticLambda0(callback, this, 3));
        Glide.with(zza.rootView).load(R.drawable.start_page_wallpaper_one).into(new WallpaperViewHolder$initItem$1(this, 0));
        Glide.with(zza.rootView).load(R.drawable.start_page_wallpaper_two).into(new WallpaperViewHolder$initItem$1(this, 1));
        Glide.with(zza.rootView).load(R.drawable.start_page_wallpaper_three).into(new WallpaperViewHolder$initItem$1(this, 2));
        Glide.with(zza.rootView).load(R.drawable.start_page_wallpaper_four).into(new WallpaperViewHolder$initItem$1(this, 3));
        updateWallpaper();
    }

    public void updateWallpaper() {
        if (zzb != -1) {
            zza.imgBackground.setImageResource(zzb);
        } else {
            zza.imgBackground.setImageDrawable(null);
        }
        zza.wallpaper1.setSelected(zzb == R.drawable.start_page_wallpaper_one);
        zza.wallpaper2.setSelected(zzb == R.drawable.start_page_wallpaper_two);
        zza.wallpaper3.setSelected(zzb == R.drawable.start_page_wallpaper_three);
        zza.wallpaper4.setSelected(zzb == R.drawable.start_page_wallpaper_four);
    }
}
