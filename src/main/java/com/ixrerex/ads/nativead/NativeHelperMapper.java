/*
 * Builds the card and icon pair used for styling. Kind 0 maps a CardView to an Optional holding a
 * Pair of card and icon, empty when the elements have no icon view. It does this by mapping the
 * icon Optional with a kind 1 mapper bound to the card. Kind 1 creates the Pair itself.
 */
package com.ixrerex.ads.nativead;

import android.util.Pair;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import java.util.function.Function;

public final class NativeHelperMapper implements Function {
    public final int kind;
    public final Object bound;

    public NativeHelperMapper(Object o, int i) {
        this.kind = i;
        this.bound = o;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                CardView cardView = (CardView) o;
                NativeViewElements nativeElements = (NativeViewElements) bound;
                return nativeElements.getIconViewOptional()
                        .map(new NativeHelperMapper(cardView, 1));
            default:
                ImageView imageView = (ImageView) o;
                CardView cardView2 = (CardView) bound;
                // The card comes first and the icon second, the order in which
                // NativeHelperStyler's default kind casts them.
                return new Pair<>(cardView2, imageView);
        }
    }
}
