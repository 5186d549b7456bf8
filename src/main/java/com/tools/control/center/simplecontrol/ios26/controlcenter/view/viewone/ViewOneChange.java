/*
 * Configurable tile that shows the icon for whatever ItemControl is assigned to it. setItemControl
 * takes one of two paths. An item with a package shows that app's icon, loaded through Glide. An
 * item without one is mapped by its integer type code to a built-in drawable, and the battery type
 * also reads the current charge level. The item is kept so getItemControl can return it later.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.model.ItemBattery;
import com.tools.control.center.simplecontrol.ios26.model.ItemControl;
import com.tools.control.center.simplecontrol.ios26.model.ItemIcon;

import com.tools.control.center.simplecontrol.ios26.util.Lookups;

public class ViewOneChange extends BaseViewOne {

    public final Context mContext;
    public ItemControl itemControlCenter;

    public ViewOneChange(Context context) {
        this(context,
                context.getResources().getBoolean(R.bool.is_tablet) ? (context.getResources().getDisplayMetrics().widthPixels / 2) : context.getResources().getDisplayMetrics().widthPixels,
                Color.parseColor("#99000000")
        );
    }

    public ViewOneChange(Context context, int mScreenWidth, int mCornerRadius) {
        super(context, mScreenWidth, mCornerRadius);
        this.mContext = context;
    }

    public final ItemControl getItemControl() {
        return itemControlCenter;
    }

    /**
     * itemControlCenter must not be null, because getPkg is called on it at once.
     */
    public final void setItemControl(ItemControl itemControlCenter) {
        this.itemControlCenter = itemControlCenter;
        if (itemControlCenter.getPkg() != null) {
            // App icons get 2.4% padding instead of BaseViewOne's 5%, for example 25 px at a width
            // of 1080.
            int paddingView = (int) (2.4F * getScreenWidth() / 100);
            getImage().setPadding(paddingView, paddingView, paddingView, paddingView);
            ItemIcon icon;
            // A cached ItemIcon is preferred. Otherwise the icon is looked up by package, with a
            // null class name replaced by an empty string.
            if (itemControlCenter.getItemIcon() == null) {
                Context applicationContext = getContext().getApplicationContext();
                String pkg = itemControlCenter.getPkg();
                String className = itemControlCenter.getClassName();
                if (className == null) {
                    className = "";
                }
                icon = Lookups.getAppForPkg(applicationContext, pkg, className);
            } else {
                icon = itemControlCenter.getItemIcon();
            }
            RequestOptions options = new RequestOptions()
                    .override(200, 200)
                    .transform(new CenterCrop(), new RoundedCorners(46));
            // A failed lookup returns early and leaves whatever image the view already showed.
            if (icon == null) {
                return;
            }
            if (icon.getIcon() != null) {
                Glide.with(getImage())
                        .load(icon.getIcon())
                        .apply(options)
                        .into(getImage());
                return;
            }
            // A found app without a drawable shows the icon_null placeholder.
            getImage().setImageResource(R.drawable.icon_null);
        } else {
            // Type codes map to fixed drawables, and a code not listed leaves the current image
            // untouched.
            switch (itemControlCenter.getType()) {
                case 6:
                    getImage().setImageResource(R.drawable.ic_screenshot);
                    break;
                case 1:
                    getImage().setImageResource(R.drawable.ic_flash_control_center);
                    break;
                case 5:
                    getImage().setImageResource(R.drawable.ic_screen_record_alls);
                    break;
                case 7:
                    getImage().setImageResource(R.drawable.ic_battery);
                    // Read the current battery state from the sticky broadcast
                    Intent batteryStatus = getContext()
                            .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    boolean charging = false;
                    int level = 100;
                    if (batteryStatus != null) {
                        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        // Full counts as charging as well.
                        charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                                || status == BatteryManager.BATTERY_STATUS_FULL;
                        // The level is rescaled to percent: level 45 on scale 100 gives 45, and
                        // level 1 on scale 2 gives 50.
                        level = (int) ((float) (batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100)
                                / batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1));
                    }
                    ItemBattery battery = new ItemBattery(charging, level);
                    // The battery drawable picks its look from the image level taken from
                    // ItemBattery.getPer.
                    getImage().setImageLevel(battery.getPer());
                    break;
                case 9:
                    getImage().setImageResource(R.drawable.ic_setting_control_center);
                    break;
                case 4:
                    getImage().setImageResource(R.drawable.ic_camera_control);
                    break;
                case 8:
                    getImage().setImageResource(R.drawable.ic_microphone);
                    break;
                case 2:
                    getImage().setImageResource(R.drawable.ic_timer);
                    break;
                case 11:
                    getImage().setImageResource(R.drawable.ic_baseline_note_alt);
                    break;
                case 3:
                    getImage().setImageResource(R.drawable.ic_calculator);
                    break;
                case 10:
                    getImage().setImageResource(R.drawable.ic_dark_mode_off);
                    break;
            }
        }
    }
}
