/*
 * Copies one text from a NoAdsModel into a TextView: kind 0 the headline, 1 the body, 2 the price
 * and any other kind the store.
 */
package com.ixrerex.ads.nativead;

import android.widget.TextView;

import com.ixrerex.provider.model.NoAdsModel;

import java.util.function.Consumer;

public final class NativeHelperTextSetter implements Consumer {
    public final int kind;
    /**
     * The getters are read on each accept, so the text shows the model's values at call time, not
     * at construction.
     */
    public final NoAdsModel model;

    public NativeHelperTextSetter(NoAdsModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                TextView headlineView = (TextView) o;
                headlineView.setText(model.getHeadline());
                break;
            case 1:
                TextView bodyView = (TextView) o;
                bodyView.setText(model.getBody());
                break;
            case 2:
                TextView priceView = (TextView) o;
                priceView.setText(model.getPrice());
                break;
            default:
                TextView storeView = (TextView) o;
                storeView.setText(model.getStore());
                break;
        }
    }
}
