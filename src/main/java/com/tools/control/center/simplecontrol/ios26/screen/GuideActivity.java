/*
 * Shows a transparent-background guide overlay whose picture is picked by the integer extra
 * "init_param". It sets the app language before inflating the lazily created binding. It sets a
 * click listener on the root view. It then posts a deferred task to the main thread 3.5 seconds
 * after creation.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrerex.events.common.DeferredTask;
import com.ixrerex.provider.base.LazyBindingInflater;
import com.ixrerex.started.startpage.BaseStartPageClickListener;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.databinding.ActivityGuidlineBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GuideActivity extends AppCompatActivity {
    public int initParam;
    public final Object lazyBinding = LazyKt.lazy(new LazyBindingInflater(this, 1));

    private ActivityGuidlineBinding getBinding() {
        return (ActivityGuidlineBinding) ((Lazy) this.lazyBinding).getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.updateLanguage(this);
        // Any exception while reading the extra is swallowed, leaving initParam at 0.
        try {
            this.initParam = getIntent().getIntExtra("init_param", 0);
        } catch (Exception unused) {
        }
        setContentView(getBinding().rootView_);

        int i = this.initParam;
        // Values 1 and 2 show the same image and 3 shows another. Any other value, including the
        // default 0, sets no image here and keeps what the layout inflated.
        if (i == 1 || i == 2) {
            getBinding().centerImage.setImageResource(R.drawable.preview_appusage_guild_1);
        } else if (i == 3) {
            getBinding().centerImage.setImageResource(R.drawable.preview_over_xiaomi_guide);
        }

        // A ColorDrawable of 0 is fully transparent, so whatever lies behind this activity's
        // window shows around the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View mClose = getBinding().rootView;
        mClose.setOnClickListener(new BaseStartPageClickListener(this, 10));

        Handler handler = new Handler(Looper.getMainLooper());
        // The task is posted to the main looper with a 3500 ms delay.
        handler.postDelayed(new DeferredTask(this, 27), 3500L);
    }
}
