/*
 * Builds a settings tile for the control center that opens this app's own launcher screen when
 * tapped. The constructor sizes the tile from the screen and fills it with one padded icon.
 * onClick runs in a fixed order: it may skip the next resume ad once, then tries to launch the
 * app, then tells the owning control center that the panel is gone. The gone callback fires only
 * if setOnGoneResult was called first.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.config.AppConfig;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter;
import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenterGoneListener;
import com.tools.control.center.simplecontrol.ios26.listener.ControlResult;
import com.tools.control.center.simplecontrol.ios26.service.NotificationService;

public final class ViewSetting extends BaseViewOne {
    public final ImageView img;
    /**
     * Stays null until setOnGoneResult is called, and onClick then skips the gone notification.
     */
    public OnGoneResult mResult;

    public interface OnGoneResult {
    }

    public ViewSetting(NotificationService service) {
        // The width passed up is half the screen width on tablets and the full width otherwise,
        // for example 1600 px gives 800 px on a tablet. The background is black at alpha 0x99.
        super(service, service.getResources().getBoolean(R.bool.is_tablet) ? service.getResources().getDisplayMetrics().widthPixels / 2 : service.getResources().getDisplayMetrics().widthPixels, Color.parseColor("#99000000"));

        ImageView imageView = new ImageView(service);
        this.img = imageView;
        imageView.setImageResource(R.drawable.ic_in_app);
        imageView.setPadding(20, 20, 20, 20);

        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public final ImageView getImg() {
        return this.img;
    }

    @Override
    public final void onClick() {
        // With this remote flag on, the resume ad is turned off for one time before the launch.
        if (AppConfig.getInstance().getBoolean("config_ads_resume_by_click_view_setting_control")) {
            AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime();
        }
        try {
            // A null intent means the package has no launcher entry, which is shown as a toast.
            // Any exception while starting the activity is shown as an "Error!" toast instead.
            Intent launchIntentForPackage = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
            if (launchIntentForPackage != null) {
                getContext().startActivity(launchIntentForPackage);
            } else {
                Toast.makeText(getContext(), "App not found!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception unused) {
            Toast.makeText(getContext(), "Error!", Toast.LENGTH_SHORT).show();
        }
        // This runs whether the launch worked or failed.
        OnGoneResult onGoneResult = this.mResult;
        if (onGoneResult != null) {
            // Tell the owning control center that this view has been dismissed
            ViewControlCenter viewControlCenter = ((ViewControlCenterGoneListener) onGoneResult).viewControlCenter;
            if (viewControlCenter.getMControlResult() != null) {
                ControlResult controlResult = viewControlCenter.getMControlResult();
                if (controlResult != null) {
                    controlResult.onGone();
                }
            }
        }
    }

    public final void setOnGoneResult(OnGoneResult onGoneResult) {
        this.mResult = onGoneResult;
    }
}
