/*
 * Collects every activity that answers the launcher intent as an ItemIcon of package, activity
 * name, label and icon. It then posts the list to RecorderActivity's mHandler.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tools.control.center.simplecontrol.ios26.model.ItemIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Id 1: lists the launchable apps for RecorderActivity off the main thread and hands them to its
 * handler as the message object.
 */
public final class RecorderAppListLoader implements Runnable {
    public final Object target;
    public final int classId;

    public RecorderAppListLoader(Object target, int classId) {
        this.target = target;
        this.classId = classId;
    }

    @Override
    public final void run() {
        RecorderActivity activity = (RecorderActivity) target;
        PackageManager pm = activity.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ItemIcon> apps = new ArrayList<>();
        // queryIntentActivities returns one entry per launchable activity, so an app with two
        // launcher activities appears twice.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            apps.add(new ItemIcon(info.activityInfo.packageName, info.activityInfo.name, info.loadLabel(pm).toString(), info.loadIcon(pm)));
        }
        // classId becomes msg.what and the list becomes msg.obj; the message is handled on the
        // handler's thread, not this one.
        activity.mHandler.obtainMessage(classId, apps).sendToTarget();
    }
}
