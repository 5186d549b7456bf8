package com.ixrerex.started.startpage.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.billingclient.api.zzcx;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.util.Util;
import com.ixrerex.started.databinding.StartPageWallpaperLayoutBinding;

/**
 * Glide target that sets a loaded drawable as the background of one of four wallpaper views,
 * chosen by $r8$classId.
 */
public final class WallpaperViewHolder$initItem$1 extends BaseTarget {
    public final int $r8$classId;
    public final zzcx this$0;

    public WallpaperViewHolder$initItem$1(zzcx holder, int classId) {
        this.$r8$classId = classId;
        this.this$0 = holder;
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void getSize(SingleRequest cb) {
        // Both sides pass Target.SIZE_ORIGINAL (Integer.MIN_VALUE), so Glide loads the image at
        // its source size. isValidDimensions accepts this pair.
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648, either provide dimensions in the constructor or call override()");
        }
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void removeCallback(SingleRequest cb) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void onResourceReady(Object obj) {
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
