/*
 * Applies one color to a native ad view. Kinds 0 to 3 set a TextView's text color, and every other
 * kind tints an ImageView.
 */
package com.ixrerex.ads.nativead;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.function.Consumer;

public final class NativeHelperColorApplier implements Consumer {
    public final int kind;
    /**
     * Unboxed on use, so a null color throws NullPointerException in accept.
     */
    public final Integer color;

    public NativeHelperColorApplier(Integer color, int kind) {
        this.kind = kind;
        this.color = color;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                TextView headline = (TextView) o;
                headline.setTextColor(color);
                break;
            case 1:
                TextView body = (TextView) o;
                body.setTextColor(color);
                break;
            case 2:
                TextView store = (TextView) o;
                store.setTextColor(color);
                break;
            case 3:
                TextView price = (TextView) o;
                price.setTextColor(color);
                break;
            default:
                ImageView icon = (ImageView) o;
                // A ColorStateList built from one color tints the icon the same in every view
                // state.
                icon.setImageTintList(ColorStateList.valueOf(color));
                break;
        }
    }
}
