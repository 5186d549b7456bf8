package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewprogress;

/** The small slider and its context, for its touch listener. */
public final class OkHttpCall$1 {
    public final Object this$0;
    public final Object val$callback;

    public OkHttpCall$1(Object viewProgress, Object context) {
        this.this$0 = viewProgress;
        this.val$callback = context;
    }
}
