/*
 * Reusable Room statement that removes every row from the notifications table.
 */
package com.alsabex.selfcare.data.model.notification

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteAllStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery() = "DELETE FROM notifications"
}
