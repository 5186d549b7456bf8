package com.tools.control.center.simplecontrol.ios26.util;

import android.view.View;
import android.view.ViewGroup;

/** View lookups the hand-written bindings share. */
public final class LazyKt__LazyJVMKt {

    /** The first view with this id among the root's children (the root itself is not matched). */
    public static View findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }
}
