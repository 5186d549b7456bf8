/*
 * getOutline reads the host's config each time it is asked, so a new corner radius shows after
 * invalidateOutline. Any id other than 3 is treated as a LiquidGlassFrameLayout, and the cast
 * fails if the host is neither.
 */
package com.fenneria.liquidglass;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds the host's outline to the corner radius of its current config. Id 3: the host is a
 * LiquidGlassRelativeLayout; id 4: a LiquidGlassFrameLayout.
 */
public final class LiquidGlassOutlineProvider extends ViewOutlineProvider {
  private final int classId;
  private final View host;

  public LiquidGlassOutlineProvider(int classId, View host) {
    this.classId = classId;
    this.host = host;
  }

  @Override
  public void getOutline(View view, Outline outline) {
    LiquidGlassViewConfig config =
        classId == 3
            ? ((LiquidGlassRelativeLayout) host).liquidGlassConfig
            : ((LiquidGlassFrameLayout) host).liquidGlassConfig;
    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), config.cornerRadiusPx);
  }
}
