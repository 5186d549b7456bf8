/*
 * Edit tile that lays a pen icon over the inherited image. A click opens CustomActivity and then
 * calls the registered OnGoneResult, if any. The callback is set through setOnGoneResult after
 * construction, and until then a click only starts the activity.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.viewone;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.config.AppConfig;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.screen.CustomActivity;
import com.tools.control.center.simplecontrol.ios26.service.NotificationService;

public final class ViewEdit extends BaseViewOne {

    public final ImageView img;

    public ViewEdit(NotificationService context) {
        super(context,
                context.getResources().getBoolean(R.bool.is_tablet) ? (context.getResources().getDisplayMetrics().widthPixels / 2) : context.getResources().getDisplayMetrics().widthPixels,
                Color.parseColor("#99000000")
        );
        // A second ImageView stacked on top of BaseViewOne's image. It uses a fixed 20 px padding
        // instead of the width-based one.
        img = new ImageView(context);
        img.setImageResource(R.drawable.ic_pen);
        img.setPadding(20,20,20,20);
        addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public OnGoneResult mResult;

    public final ImageView getImg() {
        return img;
    }

    @Override
    public final void onClick() {
        // The ad call runs before startActivity, and only when the named remote config flag is
        // true.
        if (AppConfig.getInstance().getBoolean("config_ads_resume_by_click_view_setting_control")) {
            AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime();
        }
        Intent intent = new Intent(getContext(), CustomActivity.class);
        // Marks the launch as coming from the control center, for CustomActivity to read.
        intent.putExtra("extra_start_activity_from_controller", true);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context here is a service, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);

        if (mResult != null) {
            // Lets the control center hide itself
            mResult.onGone();
        }
    }

    public final void setOnGoneResult(OnGoneResult mResult) {
        this.mResult = mResult;
    }

    public interface OnGoneResult {
        void onGone();
    }
}
