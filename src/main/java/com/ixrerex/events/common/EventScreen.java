/*
 * Lets a screen report a user action through one default method; implementers supply the screen
 * name and a Context.
 */
package com.ixrerex.events.common;

import android.content.Context;
import android.os.Bundle;

import com.ixrerex.events.data.ActionEvent;

public interface EventScreen {
	default void pushActionEvent(final String actionType, final String actionName) {
		final ActionEvent event = new ActionEvent(0);
		event.eventName = "user_action_event";
		((Bundle) event.bundle).putString("action_screen", getScreen());
		((Bundle) event.bundle).putString("action_type", actionType);
		((Bundle) event.bundle).putString("action_name", actionName);
		// The screen and action name together form this event's first-time key, so each pair is
		// flagged as first only once.
		event.push(getContext());
	}

	/**
	 * Get current screen
	 *
	 * @return current screen
	 */
	String getScreen();

	/**
	 * @return Context
	 */
	Context getContext();

}
