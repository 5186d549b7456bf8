/*
 * Keeps one full-size ARGB bitmap that each pre-draw refills by drawing the target through
 * FallbackPipelineSurface.capture at scale 1, plus one BitmapShader wrapping it that draw hands to
 * the AGSL program as its content input. onPreDraw must run before draw shows anything, since draw
 * returns while no bitmap exists. Uniforms are set on every draw from the shared config object, so
 * changed config fields appear on the next frame without a new pipeline.
 */
package com.fenneria.liquidglass;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.view.View;

/**
 * The pipeline on API 33 and up: before each frame the target's area behind the host is drawn into
 * a bitmap, which an AGSL shader draws over the host, bent inwards near the rounded edges and
 * coloured by the config. On a software canvas the copy is drawn as it is.
 */
public final class AGSLPipeline implements Pipeline {
  /**
   * sd is the signed distance to a rounded box of half-size b and radius r, negative inside, so d
   * is the depth inside the edge: size 200x100 with cornerRadius 30 gives d = 50 at the centre.
   * Within refractionHeight of the edge the sample point moves along dir by (1 - sqrt(1 - x*x)) *
   * refractionAmount, x running from 0 to 1 at the edge: with refractionHeight 20, d = 10 gives x
   * = 0.5 and about 0.134 of the amount. eccentricFactor blends the direction from the centre (0)
   * with the edge normal n (1).
   */
  static final String SHADER =
      "uniform shader content;"
          + "uniform float2 size;"
          + "uniform float cornerRadius;"
          + "uniform float refractionHeight;"
          + "uniform float refractionAmount;"
          + "uniform float eccentricFactor;"
          + "uniform float contrast;"
          + "uniform float whitePoint;"
          + "uniform float chromaMultiplier;"
          + "float sd(float2 p, float2 b, float r) {"
          + "  float2 q = abs(p) - b + r;"
          + "  return min(max(q.x, q.y), 0.0) + length(max(q, 0.0)) - r;"
          + "}"
          + "half4 main(float2 coord) {"
          + "  float2 hs = size * 0.5;"
          + "  float2 p = coord - hs;"
          + "  float r = min(cornerRadius, min(hs.x, hs.y));"
          + "  float d = -sd(p, hs, r);"
          + "  float2 c = coord;"
          + "  if (d < refractionHeight) {"
          + "    float2 n = float2(sd(p + float2(0.5, 0.0), hs, r) - sd(p - float2(0.5, 0.0), hs, r),"
          + "        sd(p + float2(0.0, 0.5), hs, r) - sd(p - float2(0.0, 0.5), hs, r));"
          + "    float2 dir = normalize(mix(p, n, eccentricFactor) + 0.0001);"
          + "    float x = 1.0 - clamp(d / max(refractionHeight, 0.0001), 0.0, 1.0);"
          + "    c += dir * (1.0 - sqrt(1.0 - x * x)) * refractionAmount;"
          + "  }"
          + "  half4 col = content.eval(c);"
          + "  half l = dot(col.rgb, half3(0.2126, 0.7152, 0.0722));"
          + "  half3 rgb = mix(half3(l), col.rgb, chromaMultiplier);"
          + "  rgb = (rgb - 0.5 * col.a) * (1.0 + contrast) + 0.5 * col.a;"
          + "  rgb = mix(rgb, half3(col.a), whitePoint);"
          + "  return half4(clamp(rgb, 0.0, col.a), col.a);"
          + "}";

  private final LiquidGlassViewConfig config;
  private final View host;
  private final View target;
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final RuntimeShader shader;
  private Bitmap bitmap;
  private BitmapShader content;

  public AGSLPipeline(LiquidGlassViewConfig config, View host, View target) {
    this.config = config;
    this.host = host;
    this.target = target;
    shader = new RuntimeShader(SHADER);
  }

  @Override
  public void onPreDraw() {
    int w = host.getWidth();
    int h = host.getHeight();
    if (w <= 0 || h <= 0) {
      return;
    }
    // The bitmap and its shader are replaced only when the host's size changes; otherwise the same
    // pixels are refilled.
    if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
      bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      content = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }
    FallbackPipelineSurface.capture(host, target, bitmap, 1f);
  }

  @Override
  public void draw(Canvas canvas) {
    if (bitmap == null) {
      return;
    }
    // A software canvas (a view drawn into a bitmap) cannot run a RuntimeShader.
    if (canvas.isHardwareAccelerated()) {
      // The shader's colour steps work on premultiplied pixels, so grey is 0.5 times alpha and
      // white is alpha; the final clamp to [0, alpha] keeps the result a valid premultiplied
      // colour.
      shader.setInputShader("content", content);
      shader.setFloatUniform("size", bitmap.getWidth(), bitmap.getHeight());
      shader.setFloatUniform("cornerRadius", config.cornerRadiusPx);
      shader.setFloatUniform("refractionHeight", config.refractionHeightPx);
      shader.setFloatUniform("refractionAmount", config.refractionAmountPx);
      shader.setFloatUniform("eccentricFactor", config.eccentricFactor);
      shader.setFloatUniform("contrast", config.contrast);
      shader.setFloatUniform("whitePoint", config.whitePoint);
      shader.setFloatUniform("chromaMultiplier", config.chromaMultiplier);
      paint.setShader(shader);
    } else {
      paint.setShader(content);
    }
    canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
  }

  @Override
  public void dispose() {
    // Afterwards draw returns early until a later onPreDraw builds a new bitmap.
    bitmap = null;
    content = null;
  }

  @Override
  public void onSizeChanged(int w, int h) {
    // The bitmap follows the host's size at the next pre-draw.
  }
}
