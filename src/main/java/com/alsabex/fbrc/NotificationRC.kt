/*
 * Reads notification_dialog_enabled as a plain boolean, with no per-user check.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface  NotificationRC {

    @Config(key = "notification_dialog_enabled")
    fun isNotificationDialogEnabled(): Boolean

}
