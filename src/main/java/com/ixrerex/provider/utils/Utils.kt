/*
 * Shared helpers for the ads and analytics code: logging gated on the event config's debug flag,
 * and a clamp that turns a negative remote ratio such as -0.5 into 0 while 1.2 stays 1.2. User
 * actions are sent as a named ActionEvent carrying screen, type and name strings.
 */
package com.ixrerex.provider.utils

import android.content.Context
import android.util.Log
import com.ixrerex.events.common.EventConfig
import com.ixrerex.events.data.ActionEvent
import com.tools.control.center.simplecontrol.ios26.util.toast

/** Debug logging is on while the event config is in debug mode. */
fun canLog() = EventConfig.getInstance().mDebug

fun d(tag: String, msg: String) {
    if (canLog()) Log.d(tag, msg)
}

/** A ratio read from remote config, never below zero. */
fun coerceAtLeast(value: Float) = value.coerceAtLeast(0f)

/** Logs a user action on a screen as a "user_action_event". */
fun putYourActionEvent(context: Context, actionType: String, actionName: String, screen: String) {
    val event = ActionEvent(0)
    event.eventName = "user_action_event"
    val bundle = event.bundle as android.os.Bundle
    bundle.putString("action_screen", screen)
    bundle.putString("action_type", actionType)
    bundle.putString("action_name", actionName)
    // The event is pushed only after its name and all three parameters are set.
    event.push(context)
}

/** The same event, logged from the screen's own context (`putYourActionEvent(type, name, screen)`). */
@JvmName("putYourActionEventFrom")
fun Context.putYourActionEvent(actionType: String, actionName: String, screen: String) =
    putYourActionEvent(this, actionType, actionName, screen)

/** Tells the user that an action failed, with the error's message. */
fun Context.showErrorToast(error: Throwable) {
    // An error with no message falls back to toString(), so IOException() shows its class name
    // instead of nothing.
    toast(error.message ?: error.toString())
}
