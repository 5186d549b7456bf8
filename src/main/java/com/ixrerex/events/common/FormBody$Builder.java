package com.ixrerex.events.common;

/**
 * Holds the events' shared executors: names is the single-thread executor, values the pool of
 * three.
 */
public final class FormBody$Builder {
	public static FormBody$Builder sInstance;

	public Object names;
	public Object values;

	public FormBody$Builder(int type, boolean flag) {
	}
}
