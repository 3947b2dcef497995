package migrations

import androidx.room.migration.Migration

/**
 * Schema migrations of the notifications database. The schema is still at its first version, so
 * there are none yet.
 */
object NotificationMigrations {
    @JvmField
    val ALL: Array<Migration> = emptyArray()
}
