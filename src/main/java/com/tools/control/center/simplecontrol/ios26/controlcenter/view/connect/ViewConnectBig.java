/*
 * Builds a panel of six large connectivity tiles (airplane, wifi, mobile data, bluetooth, hotspot,
 * sync) stacked in one column, and routes each tile's click through the ConnectClickResult given
 * to setConnectClickResult. Airplane, data and wifi clicks are passed straight to that listener.
 * Bluetooth, sync and hotspot clicks act directly on the MainViewController reached through it:
 * they check permissions, toggle the adapter or master sync, or open system screens. The
 * constructor creates the tiles first and then calls changeScreenLayout to place them, while
 * onShow and onGone fade and scale the whole panel. A click made before any listener is set does
 * nothing.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.connect;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tools.control.center.simplecontrol.ios26.controller.ConnectClickActions;
import com.ixrerex.provider.config.AdManagerProvider;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter;
import com.tools.control.center.simplecontrol.ios26.controller.MainViewController;
import com.tools.control.center.simplecontrol.ios26.listener.ConnectClickResult;
import com.tools.control.center.simplecontrol.ios26.listener.ControlResult;
import com.tools.control.center.simplecontrol.ios26.screen.SettingActivity;
import com.tools.control.center.simplecontrol.ios26.service.NotificationService;
import com.tools.control.center.simplecontrol.ios26.util.CheckUtils;

public final class ViewConnectBig extends RelativeLayout {
    /**
     * The six tiles are created once in the constructor and re-added on every changeScreenLayout
     * call; their ids (343 to 348) are what the BELOW rules refer to.
     */
    public final ViewItemConnectBig viewAirplane;
    public final ViewItemConnectBig viewData;
    public final ViewItemConnectBig viewBluetooth;
    public final ViewItemConnectBig viewSync;
    public final ViewItemConnectBig viewWifi;
    public final ViewItemConnectBig viewHotspot;

    /**
     * True from the start of an onShow or onGone animation until that animation's end action runs.
     */
    public boolean isAnimRunning;
    /**
     * Records the visibility last requested through onShow or onGone, whatever the animation
     * state.
     */
    public boolean show;
    public ConnectClickResult connectClickResult;
    public float speed;

    /**
     * The service is used as the Context for this view and for every tile; the tiles must exist
     * before changeScreenLayout runs, since the layout rules refer to their ids.
     */
    public ViewConnectBig(NotificationService notificationService) {
        super(notificationService);
        Context context = getContext();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        context.getResources().getBoolean(R.bool.is_tablet);

        this.setAlpha(1f);
        // Each click lambda reads connectClickResult when the click happens, not when the lambda
        // is built, so a listener set after construction still takes effect.
        this.viewAirplane = createViewItemConnect(this.getContext(), 343, R.drawable.ic_airplan, R.string.air_plane, () -> {
            if (connectClickResult != null) {
                connectClickResult.onAirClick();
            }
        });
        this.viewData = createViewItemConnect(this.getContext(), 344, R.drawable.ic_data, R.string.data, () -> {
            if (connectClickResult != null) {
                connectClickResult.onDataClick();
            }
        });
        this.viewBluetooth = createViewItemConnect(this.getContext(), 345, R.drawable.ic_bluetooth, R.string.bluetooth, () -> {
            if (connectClickResult != null) {
                // The bluetooth, sync and hotspot rows require the listener to be a ConnectClickActions whose target
                // field holds a MainViewController. Any other ConnectClickResult fails this cast
                // with ClassCastException.
                MainViewController controller = (MainViewController) ((ConnectClickActions) connectClickResult).target;
                boolean granted;
                // From Android 12 (S) on, bluetooth needs the runtime BLUETOOTH_CONNECT and
                // BLUETOOTH_SCAN permissions; before that, this checks fine location and the
                // legacy BLUETOOTH permission. Both permissions of the pair must be granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    granted = CheckUtils.checkPer(controller.mNotificationService, "android.permission.BLUETOOTH_CONNECT")
                            && CheckUtils.checkPer(controller.mNotificationService, "android.permission.BLUETOOTH_SCAN");
                } else {
                    granted = CheckUtils.checkPer(controller.mNotificationService, "android.permission.ACCESS_FINE_LOCATION")
                            && CheckUtils.checkPer(controller.mNotificationService, "android.permission.BLUETOOTH");
                }
                if (!granted) {
                    // ask for the missing permissions in the settings screen
                    Intent intent = new Intent(controller.mNotificationService, SettingActivity.class);
                    // NEW_TASK is required to start an activity from a non-activity context such
                    // as a service; CLEAR_TASK and CLEAR_TOP make the settings screen start on a
                    // fresh task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("request_permission", 12);
                    ViewControlCenter viewControlCenter = controller.mViewControlCenter;
                    if (viewControlCenter != null) {
                        ControlResult controlResult = viewControlCenter.getMControlResult();
                        if (controlResult != null) {
                            // Hides the control center before the settings screen opens over it.
                            controlResult.onGone();
                        }
                    }
                    controller.mNotificationService.startActivity(intent);
                    AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime();
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // apps can no longer toggle bluetooth directly, ask the system instead
                    controller.action = 5;
                    BluetoothAdapter adapter = controller.mBluetoothAdapter;
                    Context service = controller.mNotificationService;
                    // A null adapter is treated like a disabled one, so the enable request is
                    // sent.
                    if (adapter != null && adapter.isEnabled()) {
                        try {
                            Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_DISABLE");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // If no activity can handle the request, the exception is caught and a
                            // toast is shown instead of crashing the service.
                            service.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(service, "Error disable bluetooth!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            service.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(service, "Error enable bluetooth!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs after either request has been sent or has failed; the toggle itself is
                    // left to the system dialog, so updateBluetooth is not called on this path.
                    controller.touchResult.onCancel();
                    return;
                }
                BluetoothAdapter adapter = controller.mBluetoothAdapter;
                // With no adapter, nothing is toggled and the control center is not refreshed.
                if (adapter == null) {
                    return;
                }
                // enable() and disable() only start an asynchronous state change, so the adapter
                // handed to updateBluetooth may still report the old state.
                if (adapter.isEnabled()) {
                    BluetoothAdapter current = controller.mBluetoothAdapter;
                    if (current != null) {
                        current.disable();
                    }
                } else {
                    BluetoothAdapter current = controller.mBluetoothAdapter;
                    if (current != null) {
                        current.enable();
                    }
                }
                ViewControlCenter viewControlCenter = controller.mViewControlCenter;
                if (viewControlCenter != null) {
                    viewControlCenter.updateBluetooth(controller.mBluetoothAdapter);
                }
            }
        });
        this.viewSync = createViewItemConnect(this.getContext(), 346, R.drawable.ic_sync, R.string.sync, () -> {
            if (connectClickResult != null) {
                ConnectClickActions result = (ConnectClickActions) connectClickResult;
                // Flips the device-wide auto-sync flag, which requires the WRITE_SYNC_SETTINGS
                // permission, then refreshes the sync state shown in the control center.
                ContentResolver.setMasterSyncAutomatically(!ContentResolver.getMasterSyncAutomatically());
                ViewControlCenter viewControlCenter = ((MainViewController) result.target).mViewControlCenter;
                if (viewControlCenter != null) {
                    viewControlCenter.updateSync();
                }
            }
        });
        this.viewWifi = createViewItemConnect(this.getContext(), 347, R.drawable.ic_wifi_control_center, R.string.wifi, () -> {
            if (connectClickResult != null) {
                connectClickResult.onWifiClick();
            }
        });
        this.viewHotspot = createViewItemConnect(this.getContext(), 348, R.drawable.ic_hotspot, R.string.hotspot, () -> {
            if (connectClickResult != null) {
                MainViewController controller = (MainViewController) ((ConnectClickActions) connectClickResult).target;
                // The control center is cancelled before the tethering settings open; if that
                // screen cannot be started, the general wireless settings are opened instead.
                controller.action = 4;
                controller.touchResult.onCancel();
                Context service = controller.mNotificationService;
                try {
                    Intent intent = new Intent("android.settings.TETHER_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent);
                }
            }
        });
        changeScreenLayout();
    }


    /**
     * Gives the tile an id so RelativeLayout rules can reference it, and wraps the click so a null
     * Runnable makes the tile do nothing.
     */
    public static ViewItemConnectBig createViewItemConnect(Context context, int id, int img, int title, Runnable click) {
        ViewItemConnectBig item = new ViewItemConnectBig(context);
        item.setId(id);
        item.imConnect.setImageResource(img);
        item.mTitleItem.setText(title);
        item.setOnClickListener(view -> {
            if (click != null) {
                click.run();
            }
        });
        return item;
    }

    /**
     * Measures from the screen width, halved on tablets; for example, a width of 1080 gives
     * padding 54, side padding 27 and top and bottom padding 54. The first tile gets 27 above and
     * below it, and each later tile gets 18 above and 27 below. Every tile is as wide as the width
     * itself, not the width minus the padding.
     */
    public final void changeScreenLayout() {
        // Clears the children first: adding a tile that already has this parent would throw
        // IllegalStateException, so this step is what lets the method run more than once.
        this.removeAllViews();
        Context context = getContext();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            width /= 2;
        }
        int padding = width / 20;
        this.setPadding(padding / 2, padding, padding / 2, padding);

        int parentWidth = width;
        // airplane
        LayoutParams airParams = new LayoutParams(parentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        airParams.setMargins(0, padding / 2, 0, padding / 2);
        this.addView(viewAirplane, airParams);
        // wifi
        LayoutParams wifiParams = new LayoutParams(parentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each tile sits BELOW the one before it, giving the order airplane, wifi, data,
        // bluetooth, hotspot, sync; reordering means changing these anchor ids together.
        wifiParams.addRule(BELOW, viewAirplane.getId());
        wifiParams.setMargins(0, padding / 3, 0, padding / 2);
        this.addView(viewWifi, wifiParams);
        // data
        LayoutParams dataParams = new LayoutParams(parentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dataParams.addRule(BELOW, viewWifi.getId());
        dataParams.setMargins(0, padding / 3, 0, padding / 2);
        this.addView(viewData, dataParams);
        // blu
        LayoutParams bluParams = new LayoutParams(parentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        bluParams.addRule(BELOW, viewData.getId());
        bluParams.setMargins(0, padding / 3, 0, padding / 2);
        this.addView(viewBluetooth, bluParams);
        // hotspot
        LayoutParams hotParams = new LayoutParams(parentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        hotParams.addRule(BELOW, viewBluetooth.getId());
        hotParams.setMargins(0, padding / 3, 0, padding / 2);
        this.addView(viewHotspot, hotParams);
        // sync
        LayoutParams syncParams = new LayoutParams(parentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        syncParams.addRule(BELOW, viewHotspot.getId());
        syncParams.setMargins(0, padding / 3, 0, padding / 2);
        this.addView(viewSync, syncParams);

    }

    /**
     * Fades to transparent and shrinks to 80% over 250 ms; the view keeps its visibility and its
     * space in the layout, only its alpha changes.
     */
    public final void onGone() {
        this.show = false;
        this.isAnimRunning = true;
        animate()
                .alpha(0f)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setDuration(250)
                .withEndAction(() -> isAnimRunning = false)
                .start();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the pivot at the centre after every measure, so the 0.8 scale shrinks the panel
        // toward its middle.
        setPivotX(getMeasuredWidth() / 2f);
        setPivotY(getMeasuredHeight() / 2f);
    }

    public final void onShow() {
        this.show = true;
        // Before the first layout, getWidth and getHeight are 0, so this pivot stays at the corner
        // until onMeasure resets it; the alpha animation starts from whatever alpha is current.
        this.setPivotX(getWidth() / 2f);
        this.setPivotY(getHeight() / 2f);
        this.setScaleX(0.8f);
        this.setScaleY(0.8f);
        this.isAnimRunning = true;
        animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(250)
                .withEndAction(() -> isAnimRunning = false)
                .start();
    }

    public final void setConnectClickResult(ConnectClickResult connectClickResult) {
        this.connectClickResult = connectClickResult;
    }

    public final void setSpeed(float speed) {
        this.speed = speed;
    }
}
