package com.tools.control.center.simplecontrol.ios26.listener;

/**
 * The panel's close request: closes the panel, then runs the given action (an app for -1000,
 * with its class and package).
 */
public interface ControlResult {

    void onControlResult(int action, String className, String packageName);

    /** Closes the panel with no action after it. */
    default void onGone() {
        onControlResult(0, null, null);
    }
}
