package com.tools.control.center.simplecontrol.ios26.service

import android.service.notification.NotificationListenerService

/**
 * The control center's service: a notification listener (so it may read the active media
 * sessions) that is also started with "data_id_notification" commands, and owns the overlays.
 */
class NotificationService : NotificationListenerService() {

    companion object {
        /** Action of the blur broadcast the background screen sends; it sets it before sending. */
        @JvmStatic
        var PROGRESS_ACTION: String = ""
    }
}
