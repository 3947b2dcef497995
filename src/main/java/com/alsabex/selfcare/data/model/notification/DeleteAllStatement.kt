package com.alsabex.selfcare.data.model.notification

import androidx.room.RoomDatabase
import app.tasks2.d0_2

class DeleteAllStatement(database: RoomDatabase) : d0_2(database) {
    /**
     * Removes every notification row; the table itself is kept.
     */
    override fun createQuery() = "DELETE FROM notifications"
}
