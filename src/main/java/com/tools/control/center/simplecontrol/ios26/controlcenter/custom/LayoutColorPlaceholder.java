/*
 * An empty final class with no members.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

public final class LayoutColorPlaceholder {
}
