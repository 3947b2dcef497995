/*
 * Names the "notification_preference" store; all reads and writes come from SharedPrefsStore.
 */
package com.alsabex.selfcare.data.local.application

import android.content.Context
import app.prefs.SharedPrefsStore

class NotificationPreferences(context: Context) :
    SharedPrefsStore(context, "notification_preference", false)
