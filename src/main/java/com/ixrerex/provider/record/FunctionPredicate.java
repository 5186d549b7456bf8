/*
 * Adapts a Kotlin Function1 to a raw Predicate by unboxing its result, so the function must return
 * a non-null Boolean or test throws.
 */
package com.ixrerex.provider.record;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/** A Predicate answering what the function returns (ids 2 and 3: NativeRepository's stale-ad tests). */
public final class FunctionPredicate implements Predicate {
    public final Function1 function;

    public FunctionPredicate(Function1 function, int classId) {
        this.function = function;
    }

    @Override
    public boolean test(Object o) {
        return (Boolean) function.invoke(o);
    }
}
