package com.tools.control.center.simplecontrol.ios26.controller;

/**
 * Declares no methods, so it adds no behaviour to implementers.
 */
public interface MusicControlResult {
}
