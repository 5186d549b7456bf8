package com.tools.control.center.simplecontrol.ios26.listener;

/**
 * Taps on the connectivity toggles that the controller carries out.
 */
public interface ConnectClickResult {

    void onAirClick();

    void onDataClick();

    void onWifiClick();
}
