/*
 * First-run language screen, built on BaseLanguageActivity. It reads its banner id from remote
 * config with a fallback and logs events under "start_language_scr". It hides the back button.
 * When the base class calls startStartPage, it either opens StartedActivity directly or shows a
 * loading overlay while up to two cached native ads load together. After that loading step it
 * continues through AppConfigNextActionListener.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.ColorUtils;

import com.ixrerex.ads.open.Utils;
import com.ixrerex.events.data.ActionEvent;
import com.ixrerex.provider.base.LoadTogetherHelper;
import com.ixrerex.provider.common.AdsExtensionKt;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.config.AppConfig;
import com.ixrerex.provider.config.AppConfigNextActionListener;
import com.ixrerex.started.language.BaseLanguageActivity;
import com.ixrerex.started.language.LanguageClickListener;
import com.tools.control.center.simplecontrol.ios26.R;

import java.util.ArrayList;
import java.util.List;

public final class LanguageStartedActivity extends BaseLanguageActivity {
    @Override
    public final String getBannerAdId() {
        // The literal is returned when the config holds no value for "start_language_banner_id".
        String string = AppConfig.getInstance().getString("start_language_banner_id", "ca-app-pub-0000000000000000/0000000000");
        return string;
    }

    @Override
    public final void onButtonDoneClick() {
        AppSettings.putActionEventStart(this, "click", "btn_done", "start_language_scr");
    }

    @Override
    public final void startStartPage() {
        int defaultStartLanguageType = AdsExtensionKt.defaultStartLanguageType;
        // Each of the two cached native managers is added unless its own disable flag is set, so
        // the list holds zero, one or two providers.
        List nativeAdProviders = new ArrayList();
        if (!AppConfig.getInstance().getBoolean("disable_start_page_native")) {
            nativeAdProviders.add(AdManagerProvider.getInstance().getCachedNativeManager("start-page"));
        }
        if (!AppConfig.getInstance().getBoolean("disable_start_page_native_2")) {
            nativeAdProviders.add(AdManagerProvider.getInstance().getCachedNativeManager("start-page-second"));
        }
        // Both flags set means the list is empty. The screen then goes straight to StartedActivity
        // and finishes, so no load is attempted. With only one flag set, one provider is loaded.
        if (AppConfig.getInstance().getBoolean("disable_start_page_native") && AppConfig.getInstance().getBoolean("disable_start_page_native_2")) {
            startActivity(new Intent(this, StartedActivity.class));
            finish();
            return;
        }

        // The helper receives the provider list and 5000L, and the loading overlay is made visible
        // before the load starts.
        final LoadTogetherHelper loadTogetherHelper = new LoadTogetherHelper(nativeAdProviders, 5000L);
        FrameLayout adsContents = (FrameLayout) getBinding().loadingView;
        adsContents.setVisibility(View.VISIBLE);
        Window window = getWindow();
        if (window != null) {
            // loading_bg_color is composited over the background color so the system bars match
            // the overlay. A fully opaque loading color yields that color unchanged.
            int loadingColor = ColorUtils.compositeColors(getColor(R.color.loading_bg_color), getColor(R.color.background));
            window.setStatusBarColor(loadingColor);
            window.setNavigationBarColor(loadingColor);
        }
        // AppConfigNextActionListener(this, 5) is the continuation once the helper finishes.
        loadTogetherHelper.loadTogether(new AppConfigNextActionListener(this, 5));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionEvent actionEvent = new ActionEvent(1);
        actionEvent.screen("start_language_scr");
        actionEvent.push(this);

        // The back button is hidden, though it still gets a LanguageClickListener.
        Utils.beGone((AppCompatImageView) getBinding().backScreen);
        AppCompatImageView mHeaderBack = (AppCompatImageView) getBinding().backScreen;
        mHeaderBack.setOnClickListener(new LanguageClickListener());
    }
}
