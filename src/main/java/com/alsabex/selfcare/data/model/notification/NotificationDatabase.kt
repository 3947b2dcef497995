package com.alsabex.selfcare.data.model.notification

import androidx.room.RoomDatabase
import dao.NotificationDao

abstract class NotificationDatabase : RoomDatabase() {
    /**
     * Abstract, so the concrete database supplies the DAO instance.
     */
    abstract fun notificationDao(): NotificationDao
}
