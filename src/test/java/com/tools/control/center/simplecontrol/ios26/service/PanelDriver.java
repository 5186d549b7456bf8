/*
 * Brings the notification service up under Robolectric and feeds a view a three-event finger
 * gesture. Both helpers drain the main looper before returning, so work posted by the service or
 * by the view's touch handling has already run when the caller asserts.
 */
package com.tools.control.center.simplecontrol.ios26.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the control center as a user and the system do: starts its service, swipes its views. */
public final class PanelDriver {
    private PanelDriver() {
    }

    /** The service created and given one start command carrying this data_id_notification. */
    public static NotificationService start(int command) {
        NotificationService service = Robolectric.buildService(NotificationService.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationService.class).putExtra("data_id_notification", command))
                .create().startCommand(0, 1).get();
        // Work that create and onStartCommand posted to the main thread runs here, before the
        // service is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    public static void swipe(View view, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        // All three events share one down time and start at (10, 100), and the move and the up
        // both land at (10 + dx, 100 + dy). So swipe(v, -200, 0) drags 200 pixels left over 100
        // ms.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10 + dx, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10 + dx, 100 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
