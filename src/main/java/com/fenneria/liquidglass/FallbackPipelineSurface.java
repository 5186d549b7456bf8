/*
 * onPreDraw takes the back slot's bitmap out of captures and fills it either at once by drawing
 * the target or through a PixelCopy request whose listener is given the pipeline, the slot and the
 * bitmap. queueBitmap blurs a filled bitmap into the frame of its slot, returns the bitmap to
 * captures and asks the host to redraw. draw shows frames[front] scaled up to the host, with a
 * colour matrix rebuilt from the shared config each time.
 */
package com.fenneria.liquidglass;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;

/**
 * The pipeline below API 33: before each frame the target's area behind the host is copied at
 * captureScale (with PixelCopy when the target is a SurfaceView in mode 0 and pixelCopy is set,
 * else by drawing the target), blurred by sigma and drawn scaled up over the host with the
 * config's corner radius and colour. Two buffers: a copy fills the back one, then becomes front.
 */
public final class FallbackPipelineSurface implements Pipeline {
  public volatile boolean alive = true;
  /**
   * Index of the frame draw shows; the drawing path sets it to the slot it just filled, so the
   * next pre-draw writes the other slot.
   */
  public volatile int front;

  private final LiquidGlassViewConfig config;
  private final View host;
  private final View target;
  private final float sigma;
  private final float captureScale;
  private final boolean pixelCopy;
  private final int mode;
  /**
   * A slot is null while its bitmap is out for a copy; queueBitmap puts it back.
   */
  private final Bitmap[] captures = new Bitmap[2];
  private final Bitmap[] frames = new Bitmap[2];
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
  private final Matrix matrix = new Matrix();

  public FallbackPipelineSurface(LiquidGlassViewConfig config, View host, View target, float sigma,
      float captureScale, boolean pixelCopy, int mode) {
    this.config = config;
    this.host = host;
    this.target = target;
    this.sigma = sigma;
    this.captureScale = captureScale;
    this.pixelCopy = pixelCopy;
    this.mode = mode;
  }

  /** Draws the target's area under the host into the bitmap, scaled by scale. */
  static void capture(View host, View target, Bitmap into, float scale) {
    int[] h = new int[2];
    int[] t = new int[2];
    host.getLocationOnScreen(h);
    target.getLocationOnScreen(t);
    // Clearing first keeps areas the target leaves transparent from showing the previous frame.
    into.eraseColor(0);
    Canvas canvas = new Canvas(into);
    canvas.scale(scale, scale);
    // The scale is applied before the translation, so the offset is in full-size pixels: host at
    // (100, 300) and target at (0, 0) give translate(-100, -300), and the host's area then lands
    // at the bitmap's origin at the given scale.
    canvas.translate(t[0] - h[0], t[1] - h[1]);
    target.draw(canvas);
  }

  @Override
  public void onPreDraw() {
    // A 1080 x 400 host at scale 0.25 gives a 270 x 100 copy; a side under 2 pixels rounds to 0
    // and skips the frame.
    int w = Math.round(host.getWidth() * captureScale);
    int h = Math.round(host.getHeight() * captureScale);
    if (w <= 0 || h <= 0) {
      return;
    }
    // The back buffer is taken while its copy runs; queueBitmap hands it back.
    int back = 1 - front;
    Bitmap bitmap = captures[back];
    captures[back] = null;
    if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
      bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }
    // PixelCopy is available from API 26, hence the version check.
    if (pixelCopy && mode == 0 && target instanceof SurfaceView
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int[] hl = new int[2];
      int[] tl = new int[2];
      host.getLocationOnScreen(hl);
      target.getLocationOnScreen(tl);
      // x, y is the host's offset from the target's origin on screen, so the rect is the host's
      // area in the surface's own coordinates.
      int x = hl[0] - tl[0];
      int y = hl[1] - tl[1];
      PixelCopy.request((SurfaceView) target, new Rect(x, y, x + host.getWidth(), y + host.getHeight()),
          bitmap, new FallbackPipelinePixelCopyListener(this, back, back, bitmap),
          new Handler(Looper.getMainLooper()));
    } else {
      capture(host, target, bitmap, captureScale);
      // The copy is already complete on this path, so front moves to the new slot at once; the
      // PixelCopy path leaves front unchanged here.
      queueBitmap(bitmap, back, back);
      front = back;
    }
  }

  /** Blurs the copy taken into buffer slot into frame frontIndex and hands the buffer back. */
  public void queueBitmap(Bitmap bitmap, int slot, int frontIndex) {
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    // Radius in copy pixels: 16 * 0.25 = 4, a 9-pixel box; a product under 0.5 rounds to 0 and
    // skips the blur.
    int r = Math.round(sigma * captureScale);
    int[] px = new int[w * h];
    int[] tmp = new int[w * h];
    bitmap.getPixels(px, 0, w, 0, 0, w, h);
    if (r > 0) {
      // The first pass blurs rows into tmp stored transposed (h x w); the second blurs tmp's rows,
      // which are the original columns, and transposes back into px, so px is w x h again.
      blurTransposed(px, tmp, w, h, r);
      blurTransposed(tmp, px, h, w, r);
    }
    Bitmap frame = frames[frontIndex];
    if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
      frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      frames[frontIndex] = frame;
    }
    frame.setPixels(px, 0, w, 0, 0, w, h);
    captures[slot] = bitmap;
    // postInvalidate may be called from any thread; the host's next draw shows the new frame.
    host.postInvalidate();
  }

  /** A box blur along each row of in (w x h), written transposed into out (h x w). */
  private static void blurTransposed(int[] in, int[] out, int w, int h, int r) {
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        int a = 0, red = 0, g = 0, b = 0, n = 0;
        // The window is clipped at the edges and n counts only pixels inside it, so with r = 4 a
        // corner pixel averages 5 values instead of 9.
        for (int k = Math.max(0, x - r); k <= Math.min(w - 1, x + r); k++, n++) {
          int c = in[y * w + k];
          // The unsigned shift keeps alpha positive; each sum stays at most 255 * (2r + 1), far
          // inside int range.
          a += c >>> 24;
          red += (c >> 16) & 255;
          g += (c >> 8) & 255;
          b += c & 255;
        }
        out[x * h + y] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
      }
    }
  }

  /** The glass colour: chroma as saturation, then contrast around mid grey, then a white mix. */
  static ColorMatrix colorMatrix(LiquidGlassViewConfig config) {
    ColorMatrix m = new ColorMatrix();
    m.setSaturation(config.chromaMultiplier);
    float c = 1 + config.contrast;
    // t keeps 127.5 fixed: contrast 0.5 gives c = 1.5 and t = -63.75, so 127.5 stays put while 255
    // becomes 318.75 and is clamped.
    float t = 127.5f * (1 - c);
    m.postConcat(new ColorMatrix(new float[] {c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0}));
    float k = 1 - config.whitePoint;
    // Each channel is pulled towards 255: whitePoint 0.2 keeps 255 at 255 and lifts 0 to 51.
    float wp = 255 * config.whitePoint;
    m.postConcat(new ColorMatrix(new float[] {k, 0, 0, 0, wp, 0, k, 0, 0, wp, 0, 0, k, 0, wp, 0, 0, 0, 1, 0}));
    return m;
  }

  @Override
  public void draw(Canvas canvas) {
    Bitmap frame = frames[front];
    if (frame == null) {
      return;
    }
    // Built on each draw because frames[front] may be a different bitmap from last time.
    BitmapShader shader = new BitmapShader(frame, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    // Maps the small frame up to the host: 270 pixels onto 1080 is a scale of 4, filtered by the
    // paint.
    matrix.setScale(host.getWidth() / (float) frame.getWidth(), host.getHeight() / (float) frame.getHeight());
    shader.setLocalMatrix(matrix);
    paint.setShader(shader);
    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix(config)));
    float r = config.cornerRadiusPx;
    canvas.drawRoundRect(0, 0, host.getWidth(), host.getHeight(), r, r, paint);
  }

  @Override
  public void dispose() {
    alive = false;
    captures[0] = captures[1] = frames[0] = frames[1] = null;
  }

  @Override
  public void onSizeChanged(int w, int h) {
    // The buffers follow the host's size at the next pre-draw.
  }
}
