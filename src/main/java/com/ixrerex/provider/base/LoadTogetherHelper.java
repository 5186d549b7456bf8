/*
 * Counts the loaders down on the main thread and races that count against a timer. finish is the
 * single exit, and mDone guards it.
 */
package com.ixrerex.provider.base;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Loads every loader at once and calls the listener once, when all have finished or the timeout
 * has passed, whichever comes first.
 */
public final class LoadTogetherHelper {

    /**
     * Something LoadTogetherHelper can load; it calls the listener once when its load ends.
     */
    public interface Loader {
        void load(NextActionListener listener);
    }

    private final List<? extends Loader> mLoaders;
    private final long mTimeout;
    private int mRemaining;
    private boolean mDone;

    public LoadTogetherHelper(List<? extends Loader> loaders, long timeout) {
        mLoaders = loaders;
        mTimeout = timeout;
    }

    public void loadTogether(NextActionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        mRemaining = mLoaders.size();
        // The timer is armed before any load starts, so a loader that never answers cannot hold
        // back the listener. If every loader finishes first, the timer still fires later and finds
        // mDone set.
        handler.postDelayed(() -> finish(listener), mTimeout);
        if (mRemaining == 0) {
            // With no loaders, the listener is still called asynchronously, on a later main-loop
            // turn.
            handler.post(() -> finish(listener));
            return;
        }
        for (Loader loader : mLoaders) {
            // Loaders may answer on any thread. Posting to the main looper keeps every mRemaining
            // update on one thread. A loader that answers twice counts as two finishes.
            loader.load(() -> handler.post(() -> {
                if (--mRemaining == 0) finish(listener);
            }));
        }
    }

    private void finish(NextActionListener listener) {
        if (mDone) return;
        // mDone is never reset, so a helper reaches its listener once. A second loadTogether does
        // not call the listener again.
        mDone = true;
        listener.onNextAction();
    }
}
