/*
 * Bundles the notification database, its DAO and its preferences, through which
 * NotificationRepository2 inserts rows and reads the sync anchor.
 */
package com.alsabex.selfcare.v2.notif.data

import com.alsabex.selfcare.data.local.application.NotificationPreferences
import com.alsabex.selfcare.data.model.notification.NotificationDatabase

class NotificationLocalSource(val database: NotificationDatabase, val preferences: NotificationPreferences) : android.support.v4.media.c_2() {
    val dao = database.notificationDao()
}
