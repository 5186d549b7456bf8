/*
 * Describes one grid entry, either an installed app or a built-in control. The app constructor
 * fills package, class, label and a Drawable icon. The control constructor maps a type code to a
 * string-resource label and a drawable resource id. The two forms use disjoint fields, so the
 * fields a caller reads depend on which constructor built the item. All fields stay mutable
 * through setters afterwards.
 */
package com.tools.control.center.simplecontrol.ios26.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tools.control.center.simplecontrol.ios26.R;

public final class ItemIcon {

    /**
     * Only the app constructor leaves this at -1; the control constructor overwrites it with
     * whatever code it is given.
     */
    private int type = -1;
    /**
     * Drawable resource id, set only by the control constructor or setImage; it stays 0 for app
     * entries.
     */
    private int image;
    private String label;
    private String pkg;
    private String className;
    /**
     * Set only by the app constructor or setIcon, so it is null for built-in controls unless
     * assigned later.
     */
    private Drawable icon;

    /**
     * App entry: title becomes the label, image stays 0 and type stays -1.
     */
    public ItemIcon(String pkg, String className, String title, Drawable icon){
        this.pkg = pkg;
        this.className = className;
        this.label = title;
        this.icon = icon;
    }

    // Built-in control item; unknown types fall back to the system settings entry
    public ItemIcon(int type, Context context){
        // The code is stored before the switch, so an unmapped one keeps its value. For example,
        // type 9 gives getType() of 9 but shows the system-settings label and icon. Codes 1 to 8,
        // 10 and 11 have their own entries.
        this.type = type;
        switch (type){
            case 1:
                // Labels are read from the Context once here and stored as plain strings, so later
                // changes to resources are not reflected.
                label = context.getString(R.string.flashlight);
                image = R.drawable.ic_flash_control_center;
                break;
            case 2:
                label = context.getString(R.string.clock);
                image = R.drawable.ic_timer;
                break;
            case 4:
                label = context.getString(R.string.camera);
                image = R.drawable.ic_camera_control;
                break;
            case 7:
                label = context.getString(R.string.battery);
                image = R.drawable.ic_battery;
                break;
            case 5:
                label = context.getString(R.string.screen_record);
                image = R.drawable.ic_screen_record_alls;
                break;
            case 8:
                label = context.getString(R.string.voice_record);
                image = R.drawable.ic_microphone;
                break;
            case 11:
                label = context.getString(R.string.note);
                image = R.drawable.ic_baseline_note_alt;
                break;

            case 6:
                label = context.getString(R.string.screenshot);
                image = R.drawable.ic_screenshot;
                break;

            case 3:
                label = context.getString(R.string.calculator);
                image = R.drawable.ic_calculator;
                break;

            case 10:
                label = context.getString(R.string.dark_theme);
                image = R.drawable.ic_dark_mode_off;
                break;

            default:
                label = context.getString(R.string.setting_system);
                image = R.drawable.ic_setting_control_center;
                break;
        }
    }

    public final void setImage(int image) {
        this.image = image;
    }

    public final int getImage() {
        return image;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getPkg() {
        return pkg;
    }

    public final void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public final String getClassName() {
        return className;
    }

    public final void setClassName(String className) {
        this.className = className;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
