/*
 * Hosts a liquid glass effect over a target view by handing drawing, size changes and teardown to
 * a Pipeline chosen by API level. init sets up the config, a hardware layer and, where it applies,
 * outline clipping. attachTarget then builds the pipeline and registers a pre-draw listener on the
 * target's view tree observer. The listenerAdded flag is shared by attachTarget and the window
 * attach and detach callbacks, and keeps that listener from being added twice or left on a target
 * that is being replaced or on a layout that has left the window. Until attachTarget runs, onDraw
 * and onSizeChanged do nothing.
 */
package com.fenneria.liquidglass;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

/** A layout that applies a liquid glass effect to a target {@link View}. */
public class LiquidGlassRelativeLayout extends RelativeLayout {
  public View target;
  public Pipeline pipeline;
  public LiquidGlassViewConfig liquidGlassConfig;

  /**
   * Made once per layout, so the same instance is added and removed across target changes and
   * window attach cycles.
   */
  public final LiquidGlassPreDrawListener preDrawListener =
      new LiquidGlassPreDrawListener(this, 1);
  public boolean listenerAdded = false;

  public LiquidGlassRelativeLayout(Context context) {
    super(context, null, 0);
    init();
  }

  public final void attachTarget(View target) {
    if (!enableLiquidGlass()) {
      return;
    }
    // The listener comes off the old target's observer before this.target is replaced, because
    // after the swap there is no reference left to remove it from.
    if (this.target != null && listenerAdded) {
      this.target.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
      listenerAdded = false;
    }

    // The pipeline of an earlier target is released before a new one is built.
    if (pipeline != null) {
      pipeline.dispose();
    }
    this.target = target;

    // API 33 and up uses the AGSL pipeline. Below that the surface fallback is used, with a last
    // argument of 0 when PipelineConstants.SURFACE_VIEW is set and 1 otherwise. Each call builds a new
    // pipeline.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      pipeline = new AGSLPipeline(liquidGlassConfig, this, target);
    } else if (PipelineConstants.SURFACE_VIEW) {
      pipeline =
          new FallbackPipelineSurface(
              liquidGlassConfig, this, target, PipelineConstants.SIGMA, PipelineConstants.CAPTURE_SCALE, PipelineConstants.PIXEL_COPY, 0);
    } else {
      pipeline =
          new FallbackPipelineSurface(
              liquidGlassConfig, this, target, PipelineConstants.SIGMA, PipelineConstants.CAPTURE_SCALE, PipelineConstants.PIXEL_COPY, 1);
    }

    // A null target still gets a pipeline but no listener.
    if (this.target != null && !listenerAdded) {
      this.target.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
      listenerAdded = true;
    }
    requestLayout();
    invalidate();
  }

  public LiquidGlassViewConfig defaultLiquidGlassConfig() {
    return getContext() != null
        ? LiquidGlassViewConfig.makeDefault(getContext())
        : LiquidGlassViewConfig.create(null);
  }

  /**
   * A subclass returning false makes init and attachTarget return at once, so no config, layer,
   * outline or pipeline is set up.
   */
  public boolean enableLiquidGlass() {
    return true;
  }

  public final void init() {
    if (!enableLiquidGlass()) {
      return;
    }
    if (liquidGlassConfig == null) {
      liquidGlassConfig = defaultLiquidGlassConfig();
    }
    // A ViewGroup skips onDraw by default; clearing this flag lets the pipeline draw.
    setWillNotDraw(false);
    setLayerType(LAYER_TYPE_HARDWARE, null);
    // Outline clipping needs API 33 or higher and a radius above 1 px, so with the default radius
    // of 0 no outline provider is set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        && liquidGlassConfig.cornerRadiusPx > 1f) {
      setOutlineProvider(new LiquidGlassOutlineProvider(3, this));
      setClipToOutline(true);
      invalidateOutline();
    }
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Re-adds the listener when the layout returns to a window after onDetachedFromWindow removed
    // it.
    if (target != null && !listenerAdded) {
      target.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
      listenerAdded = true;
    }
  }

  @Override
  public void onDetachedFromWindow() {
    if (target != null && listenerAdded) {
      target.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
      listenerAdded = false;
    }
    if (pipeline != null) {
      pipeline.dispose();
    }
    super.onDetachedFromWindow();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    if (pipeline != null) {
      pipeline.draw(canvas);
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (pipeline != null) {
      pipeline.onSizeChanged(w, h);
    }
  }

  public void setLiquidGlassConfig(LiquidGlassViewConfig liquidGlassConfig) {
    this.liquidGlassConfig = liquidGlassConfig;
    init();
  }
}
