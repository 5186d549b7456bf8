package com.fenneria.liquidglass;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tools.control.center.simplecontrol.ios26.model.ItemIcon;
import com.tools.control.center.simplecontrol.ios26.screen.RecorderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Id 1: lists the launchable apps for RecorderActivity off the main thread and hands them to its
 * handler as the message object.
 */
public final class FallbackPipelineTexture$RenderThread$$ExternalSyntheticLambda0 implements Runnable {
    public final Object f$0;
    public final int $r8$classId;

    public FallbackPipelineTexture$RenderThread$$ExternalSyntheticLambda0(Object target, int classId) {
        this.f$0 = target;
        this.$r8$classId = classId;
    }

    @Override
    public final void run() {
        RecorderActivity activity = (RecorderActivity) f$0;
        PackageManager pm = activity.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ItemIcon> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            apps.add(new ItemIcon(info.activityInfo.packageName, info.activityInfo.name, info.loadLabel(pm).toString(), info.loadIcon(pm)));
        }
        activity.mHandler.obtainMessage($r8$classId, apps).sendToTarget();
    }
}
