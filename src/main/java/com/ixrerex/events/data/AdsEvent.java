/*
 * Collects ad lifecycle parameters into the event Bundle and drops the revenue fields before
 * sending unless the event is "ad_paid".
 */
package com.ixrerex.events.data;

import android.content.Context;
import android.os.Bundle;

import com.ixrerex.events.common.EventConfig;

public final class AdsEvent extends BaseEvent {

	public String adsEvent;

	public AdsEvent(final int type) {
		super(type);
	}

	public final void adCurrency(final String value) {
		((Bundle) bundle).putString("currency", value);
	}

	/**
	 * Scales the raw value down by one million; 2500000 is stored as 2.5.
	 */
	public final void adRevenue(final double value) {
		((Bundle) bundle).putDouble("ad_revenue", value / 1000000);
	}

	public final void event(final String value) {
		((Bundle) bundle).putString("ad_event", value);
		// Kept separately so push can decide whether the revenue fields survive.
		adsEvent = value;
	}

	public final void place(final String value) {
		((Bundle) bundle).putString("ad_place", value);
	}

	@Override
	public final void push(final Context context) {
		EventConfig.getInstance();

		EventConfig.getInstance();

		// If event was never called, adsEvent is null, so revenue and currency are removed.
		if (!"ad_paid".equals(adsEvent)) {
			// Revenue is only reported for paid events
			final Bundle mBundle = (Bundle) bundle;
			mBundle.remove("ad_revenue");
			mBundle.remove("currency");
		}
		super.push(context);
	}

	public final void type(final String value) {
		((Bundle) bundle).putString("ad_type", value);
	}

	public final void unitId(final String value) {
		((Bundle) bundle).putString("ad_unit_id", value);
	}
}
