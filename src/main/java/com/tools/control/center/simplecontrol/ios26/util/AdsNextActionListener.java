/*
 * Adapts a Kotlin no-argument function to the NextActionListener callback: each onNextAction call
 * invokes the wrapped function and discards its result.
 */
package com.tools.control.center.simplecontrol.ios26.util;

import com.ixrerex.provider.base.NextActionListener;

import kotlin.jvm.functions.Function0;

public final class AdsNextActionListener implements NextActionListener {
    private final kotlin.jvm.functions.Function0 function;

    public AdsNextActionListener(Function0 function) {
        this.function = function;
    }

    @Override
    public void onNextAction() {
        function.invoke();
    }


}
