package com.alsabex.selfcare.v2.settings.viewmodel

import android.content.Context
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import app.cache2.CacheManager
import storage.SharedPreferencesUtils
import java.util.concurrent.Callable

/**
 * A two-purpose background [Callable]:
 *   - type 0: returns the result of the notification DAO query on the given [NotificationDatabase].
 *   - any other type: reads the "firstTimeRequest" flag from shared preferences into [CacheManager]
 *     and returns null.
 */
class SettingsCallable(val type:Int, val args:Any?): Callable<Any> {
    override fun call(): Any? {
        when (type) {
            0 -> {
                // args must match type: a NotificationDatabase for 0, a Context for anything else.
                // Otherwise the cast throws ClassCastException.
                val notificationDatabase = args as NotificationDatabase
                return notificationDatabase.notificationDao().fetchNotifications()
            }

            else -> {
                val mContext = args as Context
                val sharedPreferences = SharedPreferencesUtils.getPreferences(mContext, null)

                // If the flag was never stored, it defaults to true.
                CacheManager.firstTimeRequest = sharedPreferences.getBoolean("firstTimeRequest", true)

                return null
            }
        }
    }
}
