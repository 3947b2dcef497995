/*
 * Reads support contact details from the "support_details" store.
 */
package com.alsabex.selfcare.data.local.application

import android.content.Context
import app.prefs.SharedPrefsStore
import java.util.concurrent.TimeUnit

class SupportDetailsPreferences(context: Context) :
    SharedPrefsStore(context, "support_details", false) {

    fun getEmail() = getRawString("email")

    fun isCallbackRecent(): Boolean {
        val callbackTimestamp = getLong2("callback_timestamp_key")
        val now = System.currentTimeMillis()
        // Recent means under 600000 ms since the stored time, so a callback 5 minutes ago is
        // recent and one 10 minutes ago is not.
        return now - callbackTimestamp < TimeUnit.MINUTES.toMillis(10)
    }
}
