package com.tools.control.center.simplecontrol.ios26.controller;

/**
 * Media buttons of the music tiles: "data_pre", "data_nex" or "data_play".
 */
public interface MusicControlResult {

    void onControlMedia(String command);
}
