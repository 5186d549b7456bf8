/*
 * Builds the view for a NoAdsModel on behalf of a NativeHelper. It parses the model from an
 * AppConfig JSON string with Gson and picks a layout from the config type and the model's media.
 * The result goes back through safeUpdateUi with the index given at construction. When the model
 * cannot be parsed, nothing is posted.
 */
package com.ixrerex.ads.nativead;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixrerex.ads.common.AdsLoadStepTask;
import com.ixrerex.ads.open.AdsPostedTask;

import com.google.gson.Gson;
import com.ixrerex.provider.config.AppConfig;
import com.ixrerex.provider.model.NoAdsModel;
import com.ixrerex.provider.nativead.NativeConfig;
import com.ixrerex.provider.nativead.NativeMediaType;
import com.ixrerex.provider.nativead.NativeType;

import java.util.Objects;

public final class NativeInflateTask implements Runnable {
    public final NativeHelper helper;
    public final int index;

    public NativeInflateTask(NativeHelper nativeHelper, int i) {
        this.helper = nativeHelper;
        this.index = i;
    }

    @Override
    public final void run() {
        NativeHelper nativeHelper = this.helper;
        int i = this.index;
        Objects.requireNonNull(nativeHelper);
        NoAdsModel noAdsModel = null;
        try {
            // falls back to the default config key when none is set
            String string = AppConfig.getInstance().getString(TextUtils.isEmpty("") ? "no_ads_model" : "");
            NoAdsModelTypeToken typeToken = new NoAdsModelTypeToken();
            Objects.requireNonNull(nativeHelper.mConfig);
            // A parse error or a null config is logged and leaves the model null, which skips all
            // the view work below.
            noAdsModel = (NoAdsModel) new Gson().fromJson(string, typeToken);
        } catch (Exception e) {
            Log.w("NativeHelper", "applyNative: ", e);
        }
        if (noAdsModel == null) {
            Objects.requireNonNull(nativeHelper.mConfig);
        }
        if (noAdsModel != null) {
            try {
                NativeConfig nativeConfig = nativeHelper.mConfig;
                Objects.requireNonNull(nativeConfig);
                NativeType nativeType = nativeConfig.type;
                // Media content selects the LANDSCAPE layout variant; no media selects NONE.
                NativeMediaType nativeMediaType = noAdsModel.getMediaContent() != null ? NativeMediaType.LANDSCAPE : NativeMediaType.NONE;
                Objects.requireNonNull(nativeHelper.mConfig);
                int nativeLayout = NativeHelper.getNativeLayout(nativeType, nativeMediaType);
                // Model type 2 inflates the chosen layout without attaching it to a parent; any
                // other type gets a plain ImageView, and the layout id is not used.
                View inflate = noAdsModel.getType() == 2 ? LayoutInflater.from(nativeHelper.mContext).inflate(nativeLayout, null, false) : new ImageView(nativeHelper.mContext);
                nativeHelper.safeUpdateUi(i, new AdsLoadStepTask(nativeHelper, noAdsModel, inflate, 9));
            } catch (Exception e2) {
                Log.w("NativeHelper", "applyNative: ", e2);
                // If choosing or inflating the layout throws, AdsPostedTask 27 is posted for the
                // same index in place of the step task.
                nativeHelper.safeUpdateUi(i, new AdsPostedTask(27, nativeHelper, noAdsModel));
            }
        }
    }
}
