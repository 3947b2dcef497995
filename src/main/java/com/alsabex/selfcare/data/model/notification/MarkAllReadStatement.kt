/*
 * Reusable Room statement that flags every unread notification as read and leaves rows already
 * read untouched.
 */
package com.alsabex.selfcare.data.model.notification

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class MarkAllReadStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery() = "UPDATE notifications SET read = 1 WHERE read = 0"
}
