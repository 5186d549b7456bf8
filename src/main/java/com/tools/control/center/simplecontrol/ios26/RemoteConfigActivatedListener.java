/*
 * Success listener for a Boolean task; onSuccess runs the task whatever the Boolean is, so it runs
 * even when nothing new was activated.
 */
package com.tools.control.center.simplecontrol.ios26;

import com.google.android.gms.tasks.OnSuccessListener;

/** Runs its task once remote config has fetched and activated new values. */
public final class RemoteConfigActivatedListener implements OnSuccessListener<Boolean> {
    public final Runnable task;

    public RemoteConfigActivatedListener(Runnable task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Boolean activated) {
        task.run();
    }
}
