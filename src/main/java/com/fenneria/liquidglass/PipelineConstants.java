/*
 * Compile-time values read when LiquidGlassFrameLayout builds a pipeline below API 33; as set, the
 * fallback draws the target (mode 1) into a quarter-size copy and blurs it with radius round(16 *
 * 0.25) = 4.
 */
package com.fenneria.liquidglass;

/**
 * The pipeline constants. SURFACE_VIEW: the targets show their content on a surface, so below API 33
 * the fallback copies it with PixelCopy (when PIXEL_COPY is set) instead of drawing the target.
 * SIGMA: blur radius of the fallback in full-size pixels. CAPTURE_SCALE: size of the fallback's
 * copy relative to the host.
 */
public final class PipelineConstants {
  public static final boolean SURFACE_VIEW = false;
  public static final float SIGMA = 16.0f;
  public static final float CAPTURE_SCALE = 0.25f;
  public static final boolean PIXEL_COPY = true;

  private PipelineConstants() {}
}
