/*
 * Declares no members, so implementing it requires no methods of a class.
 */
package com.tools.control.center.simplecontrol.ios26.listener;

public interface SeekBarResult {
}
