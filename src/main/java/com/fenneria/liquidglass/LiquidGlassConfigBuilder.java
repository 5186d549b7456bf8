/*
 * Plain public fields with no logic, each a boxed Float so it can stay null; a caller sets only
 * the values it wants changed.
 */
package com.fenneria.liquidglass;

/** Values for {@link LiquidGlassViewConfig#create}; a null field keeps the default. */
public final class LiquidGlassConfigBuilder {
  public Float cornerRadiusPx;
  public Float eccentricFactor;
  public Float refractionHeightPx;
  public Float refractionAmountPx;
  public Float contrast;
  public Float whitePoint;
  public Float chromaMultiplier;
}
