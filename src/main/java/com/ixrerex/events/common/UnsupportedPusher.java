/*
 * Returns the exception rather than throwing it. The message names the iterator's next element.
 */
package com.ixrerex.events.common;

import java.util.Iterator;

/** The error EventConfig.customPush raises for a custom pusher, which it cannot call. */
public final class UnsupportedPusher {
	public static RuntimeException error(Iterator iterator) {
		// next() advances the iterator, and on an exhausted iterator it throws
		// NoSuchElementException instead.
		return new UnsupportedOperationException("custom event pusher " + iterator.next());
	}
}
