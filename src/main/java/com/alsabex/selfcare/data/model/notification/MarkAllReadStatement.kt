package com.alsabex.selfcare.data.model.notification

import androidx.room.RoomDatabase
import app.tasks2.d0_2

class MarkAllReadStatement(database: RoomDatabase) : d0_2(database) {
    /**
     * Only unread rows are touched, so read rows aren't rewritten.
     */
    override fun createQuery() = "UPDATE notifications SET read = 1 WHERE read = 0"
}
