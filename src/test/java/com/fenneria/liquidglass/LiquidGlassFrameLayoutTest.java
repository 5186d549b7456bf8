/*
 * A Robolectric test, with native graphics so drawing produces real pixels, that checks
 * LiquidGlassFrameLayout draws the part of its attached target lying beneath it. The target's left
 * half is red and its right half blue. The glass sits over the right half, so its centre must come
 * out blue.
 */
package com.fenneria.liquidglass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiquidGlassFrameLayoutTest {

    @Test
    public void theGlassShowsThePartOfTheTargetBehindIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        LinearLayout target = new LinearLayout(activity);
        View red = new View(activity);
        red.setBackgroundColor(Color.RED);
        View blue = new View(activity);
        blue.setBackgroundColor(Color.BLUE);
        // The LinearLayout is horizontal by default, so red spans x 0 to 199 and blue spans x 200
        // to 399.
        target.addView(red, 200, 400);
        target.addView(blue, 200, 400);
        root.addView(target, 400, 400);
        LiquidGlassFrameLayout glass = new LiquidGlassFrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 200);
        // The glass covers root x 200 to 399 and y 100 to 299, which lies entirely over blue.
        params.leftMargin = 200;
        params.topMargin = 100;
        root.addView(glass, params);
        activity.setContentView(root);
        glass.attachTarget(target);
        // Runs the layout that setContentView queued, so every view has its size and position.
        shadowOf(Looper.getMainLooper()).idle();
        // No frame is drawn in the test, so the pre-draw pass is dispatched by hand before drawing
        // the glass.
        target.getViewTreeObserver().dispatchOnPreDraw();

        Bitmap shown = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        glass.draw(new Canvas(shown));
        // Glass pixel (100, 100) lies at root (300, 200), inside blue. A sample taken left of x
        // 200 would be red.
        assertEquals(Color.BLUE, shown.getPixel(100, 100));
    }
}
