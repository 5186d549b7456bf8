package com.tools.control.center.simplecontrol.ios26.billing;

// Possible states of the tipping flow
public abstract class Tipping {
}
