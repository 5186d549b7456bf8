/*
 * A static holder. sInstance points at one EventExecutors whose single and pool fields hold the
 * event code's shared ExecutorServices.
 */
package com.ixrerex.events.common;

import java.util.concurrent.ExecutorService;

/**
 * Holds the events' shared executors: single is the single-thread executor, pool the pool of
 * three.
 */
public final class EventExecutors {
	public static EventExecutors sInstance;

	public ExecutorService single;
	public ExecutorService pool;

	public EventExecutors(int type, boolean flag) {
	}
}
