/*
 * Builds the tile as a vertical column of two rows: the top row holds the airplane and data items,
 * and the bottom row holds the Wi-Fi item and a ViewConnectSmall. Every child takes an equal
 * weighted share of its row. Taps on the three big items go to whatever ConnectClickResult is set
 * at that moment, and a long press is handed to the panel passed in. The constructor does the
 * whole build, so the public item fields are ready once it returns.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view.connect;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter;
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.BaseViewControl;
import com.tools.control.center.simplecontrol.ios26.controlcenter.view.ViewItem;
import com.tools.control.center.simplecontrol.ios26.listener.ConnectClickResult;
import com.tools.control.center.simplecontrol.ios26.service.NotificationService;

/**
 * The panel's connectivity tile: airplane, mobile data and Wi-Fi toggles, with Bluetooth, sync and
 * hotspot small; a long press opens the big card with all six.
 */
public final class ViewConnect extends BaseViewControl {
    public final ViewItem viewAirplane;
    public final ViewItem viewData;
    public final ViewItem viewWifi;
    public final ViewConnectSmall viewConnectSmall;
    /**
     * Null until setConnectClickResult is called. The listeners read it at tap time, so a tap
     * before then does nothing and a later set takes effect without rebuilding.
     */
    public ConnectClickResult connectClickResult;

    public ViewConnect(NotificationService context, int screenWidth) {
        super(context, screenWidth, Color.parseColor("#99000000"));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(context);
        LinearLayout bottom = new LinearLayout(context);
        viewAirplane = item(context, R.drawable.ic_airplan, R.string.air_plane, top);
        viewData = item(context, R.drawable.ic_data, R.string.data, top);
        viewWifi = item(context, R.drawable.ic_wifi_control_center, R.string.wifi, bottom);
        viewConnectSmall = new ViewConnectSmall(context, screenWidth);
        // Width 0 with weight 1, as item() uses, so Wi-Fi and the small widget split the bottom
        // row in half.
        bottom.addView(viewConnectSmall, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        column.addView(top, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        column.addView(bottom, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(column, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewAirplane.setOnClickListener(v -> {
            if (connectClickResult != null) connectClickResult.onAirClick();
        });
        viewData.setOnClickListener(v -> {
            if (connectClickResult != null) connectClickResult.onDataClick();
        });
        viewWifi.setOnClickListener(v -> {
            if (connectClickResult != null) connectClickResult.onWifiClick();
        });
    }

    /**
     * Creates one item, sets its icon and title text, and appends it to the row with the same
     * equal weight, so two items in a row get half each.
     */
    private static ViewItem item(Context context, int icon, int title, LinearLayout row) {
        ViewItem item = new ViewItem(context);
        item.imageView.setImageResource(icon);
        item.setTitle(context.getString(title));
        row.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return item;
    }

    public final void setConnectClickResult(ConnectClickResult connectClickResult) {
        this.connectClickResult = connectClickResult;
    }

    /**
     * Returning true marks the long press as consumed once the big card has been asked for.
     */
    @Override
    public boolean onLongClick(ViewControlCenter viewControlCenter) {
        viewControlCenter.showBigConnect();
        return true;
    }
}
