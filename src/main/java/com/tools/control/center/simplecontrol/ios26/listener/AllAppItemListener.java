/*
 * Declares no methods, so implementing it adds no callbacks.
 */
package com.tools.control.center.simplecontrol.ios26.listener;

public interface AllAppItemListener {
}
