/*
 * Adds each accepted view to a list the caller owns. It casts the view to CardView for kind 0 and
 * to TextView for any other kind, so a view of the wrong type throws ClassCastException.
 */
package com.ixrerex.ads.nativead;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class NativeHelperCollector implements Consumer {
    public final int kind;
    /**
     * Changed in place on every accept, with duplicates kept and no synchronization.
     */
    public final ArrayList list;

    public NativeHelperCollector(ArrayList list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                CardView cardView = (CardView) o;
                list.add(cardView);
                break;
            default:
                TextView textView = (TextView) o;
                list.add(textView);
                break;
        }
    }
}
