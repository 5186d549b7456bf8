package com.tools.control.center.simplecontrol.ios26;

/**
 * Build settings. The wallpaper server is the system property "wallpaper.url" (ending in "/"),
 * by default a server on this machine.
 */
public final class BuildConfig {
    public static final String WALLPAPER_URL = System.getProperty("wallpaper.url", "http://localhost:8080/");
}
