/*
 * Completion callback for a PixelCopy into a bitmap: on success, while the surface is alive, it
 * queues the bitmap for its slot and front index.
 */
package com.fenneria.liquidglass;

import android.graphics.Bitmap;
import android.view.PixelCopy;

public final class FallbackPipelinePixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {

    private final FallbackPipelineSurface surface;
    private final int slot;
    private final int frontIndex;
    private final Bitmap bitmap;

    public FallbackPipelinePixelCopyListener(
            FallbackPipelineSurface surface, int slot, int frontIndex, Bitmap bitmap) {
        this.surface = surface;
        this.slot = slot;
        this.frontIndex = frontIndex;
        this.bitmap = bitmap;
    }

    @Override
    public void onPixelCopyFinished(int res) {
        if (res == PixelCopy.SUCCESS) {
            if (surface.alive) {
                surface.queueBitmap(bitmap, slot, frontIndex);
                // The front index changes only after a successful copy is queued, so a failed copy
                // leaves the previous front in place.
                surface.front = frontIndex;
            }
        }
    }
}
