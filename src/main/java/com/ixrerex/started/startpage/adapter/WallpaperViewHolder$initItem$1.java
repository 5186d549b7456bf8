package com.ixrerex.started.startpage.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrerex.started.databinding.StartPageWallpaperLayoutBinding;

/**
 * Glide target that sets a loaded drawable as the background of one of four wallpaper views,
 * chosen by $r8$classId.
 */
public final class WallpaperViewHolder$initItem$1 extends CustomTarget<Drawable> {
    public final int $r8$classId;
    public final zzcx this$0;

    public WallpaperViewHolder$initItem$1(zzcx holder, int classId) {
        this.$r8$classId = classId;
        this.this$0 = holder;
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void onResourceReady(Drawable obj, Transition<? super Drawable> transition) {
        // Ids 0 and 1 go to imgWallpaper1 and imgWallpaper2, 2 goes to imgWallpaper3, and any
        // other value goes to imgWallpaper4.
        switch (this.$r8$classId) {
            case 0:
                Drawable resource = (Drawable) obj;
                ((StartPageWallpaperLayoutBinding) this.this$0.zza).imgWallpaper1.setBackground(resource);
                return;
            case 1:
                Drawable resource2 = (Drawable) obj;
                ((StartPageWallpaperLayoutBinding) this.this$0.zza).imgWallpaper2.setBackground(resource2);
                return;
            case 2:
                Drawable resource3 = (Drawable) obj;
                ((ImageView) ((StartPageWallpaperLayoutBinding) this.this$0.zza).imgWallpaper3).setBackground(resource3);
                return;
            default:
                Drawable resource4 = (Drawable) obj;
                ((ImageView) ((StartPageWallpaperLayoutBinding) this.this$0.zza).imgWallpaper4).setBackground(resource4);
                return;
        }
    }
}
