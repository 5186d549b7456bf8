/*
 * Two static lookups for views and apps: a search for a view among a root's descendants, and an
 * installed app's label and icon read through PackageManager.
 */
package com.tools.control.center.simplecontrol.ios26.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.tools.control.center.simplecontrol.ios26.model.ItemIcon;

/** View lookups the hand-written bindings share. */
public final class Lookups {

    /** The first view with this id among the root's children (the root itself is not matched). */
    public static View findChildViewById(int id, View rootView) {
        // A root that is not a ViewGroup has no children, so the result is null.
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById checks the child and then its descendants. Children are tried in order,
            // so if the id sits under both child 0 and child 1, child 0's view is returned.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }

    /** An app's label and icon (its activity's, when a class is named); null when it is not installed. */
    public static ItemIcon getAppForPkg(Context context, String pkg, String className) {
        PackageManager pm = context.getPackageManager();
        try {
            // An empty className gives the application's label and icon; any other value reads the
            // named activity.
            PackageItemInfo info = className.isEmpty() ? pm.getApplicationInfo(pkg, 0)
                    : pm.getActivityInfo(new ComponentName(pkg, className), 0);
            return new ItemIcon(pkg, className, info.loadLabel(pm).toString(), info.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled package, or a missing activity, ends here, so callers must handle
            // null.
            return null;
        }
    }
}
