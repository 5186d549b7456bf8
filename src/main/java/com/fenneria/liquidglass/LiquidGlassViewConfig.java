/*
 * Holds the seven numeric settings of the glass effect and builds them from defaults merged with
 * an optional builder. create gives every field a default and then copies in each builder value
 * that is non-null, so a builder can override any subset of the settings. makeDefault supplies
 * density-scaled refraction values and leaves the rest to create.
 */
package com.fenneria.liquidglass;

import android.content.Context;

public final class LiquidGlassViewConfig {
  public volatile float cornerRadiusPx;
  public volatile float eccentricFactor;
  public volatile float refractionHeightPx;
  public volatile float refractionAmountPx;
  public volatile float contrast;
  public volatile float whitePoint;
  public volatile float chromaMultiplier;

  public static LiquidGlassViewConfig create(LiquidGlassConfigBuilder config) {
    LiquidGlassViewConfig liquidGlassViewConfig = new LiquidGlassViewConfig();
    liquidGlassViewConfig.cornerRadiusPx = 0.0f;
    liquidGlassViewConfig.eccentricFactor = 1.0f;
    liquidGlassViewConfig.refractionHeightPx = 0.0f;
    liquidGlassViewConfig.refractionAmountPx = 0.0f;
    liquidGlassViewConfig.contrast = 0.1f;
    liquidGlassViewConfig.whitePoint = 0.05f;
    liquidGlassViewConfig.chromaMultiplier = 2.5f;
    // This second set of defaults replaces the first, so a null config yields radius 0, eccentric
    // factor 1, refraction height and amount 0, contrast 0.3, white point 0.2 and chroma
    // multiplier 2.5.
    liquidGlassViewConfig.cornerRadiusPx = 0.0f;
    liquidGlassViewConfig.eccentricFactor = 1.0f;
    liquidGlassViewConfig.refractionHeightPx = 0.0f;
    liquidGlassViewConfig.refractionAmountPx = 0.0f;
    liquidGlassViewConfig.contrast = 0.3f;
    liquidGlassViewConfig.whitePoint = 0.2f;
    liquidGlassViewConfig.chromaMultiplier = 2.5f;
    // Builder fields are boxed Floats: null keeps the default, while an explicit 0 still overrides
    // it.
    if (config != null) {
      Float cornerRadius = config.cornerRadiusPx;
      if (cornerRadius != null) {
        liquidGlassViewConfig.cornerRadiusPx = cornerRadius;
      }

      Float eccentricFactor = config.eccentricFactor;
      if (eccentricFactor != null) {
        liquidGlassViewConfig.eccentricFactor = eccentricFactor;
      }

      Float refractionHeight = config.refractionHeightPx;
      if (refractionHeight != null) {
        liquidGlassViewConfig.refractionHeightPx = refractionHeight;
      }

      Float refractionAmount = config.refractionAmountPx;
      if (refractionAmount != null) {
        liquidGlassViewConfig.refractionAmountPx = refractionAmount;
      }

      Float contrast = config.contrast;
      if (contrast != null) {
        liquidGlassViewConfig.contrast = contrast;
      }

      Float whitePoint = config.whitePoint;
      if (whitePoint != null) {
        liquidGlassViewConfig.whitePoint = whitePoint;
      }

      Float chromaMultiplier = config.chromaMultiplier;
      if (chromaMultiplier != null) {
        liquidGlassViewConfig.chromaMultiplier = chromaMultiplier;
      }
    }
    return liquidGlassViewConfig;
  }

  public static LiquidGlassViewConfig makeDefault(Context context) {
    LiquidGlassConfigBuilder builder = new LiquidGlassConfigBuilder();
    // Refraction scales with screen density; at a density of 2.0 the height is 60 px and the
    // amount is -120 px, and every other field keeps the defaults from create.
    builder.refractionHeightPx = context.getResources().getDisplayMetrics().density * 30.0f;
    builder.refractionAmountPx = -(context.getResources().getDisplayMetrics().density * 60.0f);
    return create(builder);
  }
}
