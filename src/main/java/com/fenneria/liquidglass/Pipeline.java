package com.fenneria.liquidglass;

import android.graphics.Canvas;

/**
 * The core abstraction for the different rendering pipelines.
 */
public interface Pipeline {
  void onPreDraw();

  void draw(Canvas canvas);

  void dispose();

  /**
   * Called from the layout's onSizeChanged with its new width and height.
   */
  void onSizeChanged(int w, int h);
}
