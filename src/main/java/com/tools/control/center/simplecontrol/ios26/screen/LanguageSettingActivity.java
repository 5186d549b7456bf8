/*
 * Language picker opened from settings, built on BaseLanguageActivity. It logs its events under
 * "setting_language_scr" and reads a remote flag that decides whether an interstitial is
 * preloaded. It passes the same flag to showInterUtils when the base class calls startStartPage. A
 * back swipe logs an event and finishes.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixrerex.events.data.ActionEvent;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.config.AppConfig;
import com.ixrerex.started.language.BaseLanguageActivity;
import com.ixrerex.started.startpage.BaseStartPageClickListener;

import com.ixrerex.provider.utils.UtilsKt;
import com.tools.control.center.simplecontrol.ios26.util.InterUtilsKt;

public final class LanguageSettingActivity extends BaseLanguageActivity {
    /**
     * Set once in onCreate from "config_inter_screen_language_setting", then handed to
     * showInterUtils each time startStartPage runs.
     */
    public boolean configInter;

    @Override
    public final void onButtonDoneClick() {
        AppSettings.putActionEventStart(this, "click", "btn_done", "setting_language_scr");
    }

    @Override
    public final void onHandleOnBackPressed() {
        UtilsKt.putYourActionEvent(this, "swipe", "swipe_back", "setting_language_scr");
        finish();
    }

    @Override
    public final void startStartPage() {
        // AfterInterAction(this, 12) is passed to showInterUtils together with the flag read in
        // onCreate.
        InterUtilsKt.showInterUtils(this, this.configInter, new AfterInterAction(this, 12));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pushed on every onCreate here, with no check of the saved state.
        ActionEvent actionEvent = new ActionEvent(1);
        actionEvent.screen("setting_language_scr");
        actionEvent.push(this);

        AppConfig appConfig = AppConfig.getInstance();
        boolean interEnabled = appConfig.getBoolean("config_inter_screen_language_setting");
        this.configInter = interEnabled;
        // The interstitial is only loaded when the flag is on, ahead of startStartPage.
        if (interEnabled) {
            AdManagerProvider.getInstance().getInterLoadManager().loadInter(null);
        }

        ((AppCompatImageView) getBinding().backScreen).setVisibility(View.VISIBLE);
        // The back button is made visible and wired here, whereas the start-flow language screen
        // hides it.
        AppCompatImageView mHeaderBack = (AppCompatImageView) getBinding().backScreen;
        mHeaderBack.setOnClickListener(new BaseStartPageClickListener(this, 11));
    }
}
