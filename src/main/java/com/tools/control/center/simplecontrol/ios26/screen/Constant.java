/*
 * String keys and actions shared by the sender of the blur event and the service, plus a default
 * blur progress of 25. Both sides must use these exact values.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

/** Names of the blur event the background screen sends the control-center service. */
public final class Constant {
    public static final String EVENT = "event";
    public static final String OPEN_BLUR = "com.tools.control.center.simplecontrol.ios26.OPEN_BLUR";
    public static final String CLOSE_BLUR = "com.tools.control.center.simplecontrol.ios26.CLOSE_BLUR";
    public static final String PROGRESS = "progress";
    public static final int DEFAULT_BLUR_PROGRESS = 25;
}
