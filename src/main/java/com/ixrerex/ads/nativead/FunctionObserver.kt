/*
 * Wraps a Kotlin function as an androidx.lifecycle Observer and exposes it through
 * FunctionAdapter, whose getFunctionDelegate is what equals and hashCode compare.
 */
package com.ixrerex.ads.nativead

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * An Observer that forwards every value to function. Both classId branches behave the same.
 */
class FunctionObserver(
    val classId: Int,
    val function: Function1<Any?, Any?>
) : Observer<Any?>, FunctionAdapter {
    /**
     * Equality and hash follow the wrapped function, so two wrappers around the same function
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this.classId != 0) {
            // Anything that is not both an Observer and a FunctionAdapter is unequal, even if it
            // wraps the same function.
            if (other !is Observer<*> || other !is FunctionAdapter) {
                return false
            }
            return functionDelegate == other.functionDelegate
        } else if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        } else {
            return functionDelegate == other.functionDelegate
        }
    }

    override fun getFunctionDelegate(): Function<*> = this.function

    override fun hashCode(): Int {
        // The hash follows the delegate, so wrappers that are equal also hash alike.
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: Any?) {
        if (this.classId != 0) {
            this.function.invoke(t)
        } else {
            this.function.invoke(t)
        }
    }
}
