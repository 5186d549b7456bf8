package androidx.work;

import java.util.Iterator;

/** The error EventConfig.customPush raises for a custom pusher, which it cannot call. */
public final class NetworkType$EnumUnboxingLocalUtility {
	public static RuntimeException m(Iterator iterator) {
		return new UnsupportedOperationException("custom event pusher " + iterator.next());
	}
}
