/*
 * Any id other than 1 is treated as a LiquidGlassFrameLayout. The host is invalidated only when it
 * has a pipeline, and true is always returned so the target's own draw goes ahead.
 */
package com.fenneria.liquidglass;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Registered on the target's observer: before the target draws, the host's pipeline takes a new
 * frame of it and the host redraws. Id 1: the host is a LiquidGlassRelativeLayout; id 2: a
 * LiquidGlassFrameLayout.
 */
public final class LiquidGlassPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  private final View host;
  private final int classId;

  public LiquidGlassPreDrawListener(View host, int classId) {
    this.host = host;
    this.classId = classId;
  }

  @Override
  public boolean onPreDraw() {
    Pipeline pipeline =
        classId == 1
            ? ((LiquidGlassRelativeLayout) host).pipeline
            : ((LiquidGlassFrameLayout) host).pipeline;
    if (pipeline != null) {
      pipeline.onPreDraw();
      host.invalidate();
    }
    return true;
  }
}
