package com.tools.control.center.simplecontrol.ios26;

import com.google.android.gms.tasks.OnSuccessListener;

/** Runs its task once remote config has fetched and activated new values. */
public final class RemoteConfigActivatedListener implements OnSuccessListener<Boolean> {
    public final Runnable f$0;

    public RemoteConfigActivatedListener(Runnable task) {
        this.f$0 = task;
    }

    @Override
    public final void onSuccess(Boolean activated) {
        f$0.run();
    }
}
