package com.alsabex.selfcare.data.model.notification

import androidx.room.RoomDatabase
import app.tasks2.d0_2

class MarkPortInStatement(database: RoomDatabase) : d0_2(database) {
    /**
     * Type literals must match the Type values that insert stores.
     */
    override fun createQuery() =
        "UPDATE notifications SET read = 1 WHERE read = 0 AND (type = 'port_in_failure' OR type = 'port_in_success')"
}
