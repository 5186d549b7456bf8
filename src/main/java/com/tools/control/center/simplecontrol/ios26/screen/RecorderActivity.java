/*
 * Screen for choosing the app stored under "recorder_app" in the "sharedpreferences" file. It
 * snapshots the stored choice into tempPkgFirst on create. It shows a progress bar and loads the
 * app list on a new thread, with a main-looper Handler whose callback is RecorderAppListHandler.
 * The back button writes the snapshot back if the stored value differs. Done writes
 * tempLastPkgApp, but only when isSelectedApp is true, and then exits through backPress,
 * optionally after an interstitial.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrerex.provider.base.LazyBindingInflater;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.config.AppConfig;
import com.ixrerex.provider.config.AppConfigNextActionListener;
import com.ixrerex.provider.utils.UtilsKt;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.databinding.ActivityAllAppBinding;
import com.tools.control.center.simplecontrol.ios26.listener.AllAppItemListener;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RecorderActivity extends BasesActivity implements AllAppItemListener {
    /**
     * Static, so it is shared across instances; each onCreate overwrites it with the currently
     * stored choice.
     */
    public static String tempPkgFirst = "";
    public boolean configNative;
    public Handler mHandler;
    public TextView mDone;
    /**
     * Holds the "back_state" extra, -1 when the extra is absent and 0 when there is no intent.
     * backPress treats only 0 specially.
     */
    public int state;
    /**
     * Done refuses to save while this is false and shows a toast instead.
     */
    public boolean isSelectedApp;
    /**
     * The package name that Done writes under "recorder_app".
     */
    public String tempLastPkgApp = "";
    public final Object lazyBinding = LazyKt.lazy(new LazyBindingInflater(this, 3));

    public final ActivityAllAppBinding getBinding() {
        return (ActivityAllAppBinding) ((Lazy) this.lazyBinding).getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.updateLanguage(this);

        setContentView(getBinding().root);
        applyWindowsNonInsert(getBinding().root);

        SharedPreferences sharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        // Taken before the user changes anything, so the back button can restore this value.
        tempPkgFirst = sharedPreferences != null ? sharedPreferences.getString("recorder_app", "") : null;
        this.mDone = findViewById(R.id.done_btn);
        AppConfig appConfig = AppConfig.getInstance();
        this.configNative = appConfig.getBoolean("config_native_record_screen");
        AppConfig appConfig2 = AppConfig.getInstance();
        if (appConfig2.getBoolean("config_inter_screen_recorder")) {
            AdManagerProvider.getInstance().getInterLoadManager().loadInter(null);
        }

        // The native ad is applied only when "config_native_record_screen" is on, and its view is
        // tagged with the screen name first.
        if (this.configNative) {
            getBinding().adNative.setTag("recorder_default_scr");
            AdManagerProvider.getInstance().getActivityNativeAdManager().applyNativeAd(this, this, getBinding().adNative, AppSettings.getNativeCustom(this));
        }

        Intent intent = getIntent();
        if (intent != null) {
            this.state = intent.getIntExtra("back_state", -1);
        }

        // The handler lives on the main looper, so the callback can touch views; onDestroy clears
        // it.
        this.mHandler = new Handler(Looper.getMainLooper(), new RecorderAppListHandler(this, 1));
        getBinding().progressBar.setVisibility(View.VISIBLE);
        new Thread(new RecorderAppListLoader(this, 1)).start();

        View backScreen = getBinding().backScreen;
        backScreen.setOnClickListener((view) -> {
            String tempPkgFirst = RecorderActivity.tempPkgFirst;

            // Restore the originally chosen app if the stored one was changed on this screen
            SharedPreferences preferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            if (!tempPkgFirst.equals(preferences != null ? preferences.getString("recorder_app", "") : null)) {
                String tempPkgFirst2 = RecorderActivity.tempPkgFirst;
                SharedPreferences preferences2 = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                if (preferences2 != null) {
                    SharedPreferences.Editor edit = preferences2.edit();
                    edit.putString("recorder_app", tempPkgFirst2);
                    edit.apply();
                }
            }

            // Logged after any restore, and backPress then decides whether to finish or rebuild
            // settings.
            UtilsKt.putYourActionEvent(this, "click", "btn_back", "recorder_default_scr");
            this.backPress();
        });

        View mDone = this.mDone;
        if (mDone != null) {
            mDone.setOnClickListener((view) -> {

                // With nothing selected, nothing is saved and the screen stays open.
                if (!isSelectedApp) {
                    Toast.makeText(this, "Please select your app!", Toast.LENGTH_SHORT).show();
                } else {
                    AppConfig config = AppConfig.getInstance();
                    String tempLastPkgApp = this.tempLastPkgApp;

                    // The choice is written before the interstitial or backPress, so it is stored
                    // on either path.
                    SharedPreferences sharedPreferences2 = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                    if (sharedPreferences2 != null) {
                        SharedPreferences.Editor edit = sharedPreferences2.edit();
                        edit.putString("recorder_app", tempLastPkgApp);
                        edit.apply();
                    }
                    // With the interstitial flag on, the exit runs after the interstitial step.
                    if (config.getBoolean("config_inter_screen_recorder")) {
                        AdManagerProvider.getInstance().getInterLoadManager().showInter(this, new AppConfigNextActionListener(this, 6));
                    } else {
                        backPress();
                    }

                    // Pushed after the exit has been started, since finish only requests
                    // destruction.
                    UtilsKt.putYourActionEvent(this, "click", "btn_done", "recorder_default_scr");
                }
            });
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    public final void backPress() {
        // Any nonzero state finishes, including -1 from a missing extra. A state of 0 opens
        // SettingActivity instead.
        if (this.state != 0) {
            finish();
        } else {
            Intent intent = new Intent(this, SettingActivity.class);
            // Settings becomes the only activity left in its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final String getScreen() {
        return "recorder_default_scr";
    }

    @Override
    public final void onHandleOnBackPressed() {
        // Unlike the back button, a swipe does not write tempPkgFirst back before leaving.
        UtilsKt.putYourActionEvent(this, "swipe", "swipe_back", "recorder_default_scr");
        backPress();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.mHandler != null) {
            Handler handler = this.mHandler;
            if (handler != null) {
                // Passing null drops every pending callback and message on mHandler, so its
                // callback does not run after destruction.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }
}
