package com.tools.control.center.simplecontrol.ios26.listener;

/**
 * Declares no methods, so implementing it adds no behaviour to a class.
 */
public interface ControlResult {
}
