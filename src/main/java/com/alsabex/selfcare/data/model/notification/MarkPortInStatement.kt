/*
 * Reusable Room statement that marks only unread port-in success and failure notifications as
 * read. Its type strings match NotificationModel2.Type values.
 */
package com.alsabex.selfcare.data.model.notification

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class MarkPortInStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery() =
        "UPDATE notifications SET read = 1 WHERE read = 0 AND (type = 'port_in_failure' OR type = 'port_in_success')"
}
