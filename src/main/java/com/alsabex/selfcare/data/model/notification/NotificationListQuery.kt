/*
 * Runs a prepared Room query on the DAO's database and maps every result row, in cursor order,
 * into a NotificationModel2 collected in an ArrayList. Each call() opens its own cursor and closes
 * it in finally, while the RoomSQLiteQuery itself is released only in finalize(), not after a
 * call. Date strings pass through the DAO's instantConverter and type strings through
 * NotificationModel2.TypeConverter; the other text columns are copied as read, with NULL kept as
 * null.
 */
package com.alsabex.selfcare.data.model.notification

import androidx.room.util.getColumnIndexOrThrow
import java.time.Instant
import java.util.concurrent.Callable
import androidx.room.RoomSQLiteQuery

internal class NotificationListQuery(
    private val dao: NotificationDaoImpl,
    private val query: RoomSQLiteQuery
) : Callable<ArrayList<NotificationModel2>> {
    /**
     * Release runs only when the object is garbage collected, so the query stays bound for as long
     * as this Callable is reachable.
     */
    @Throws(Throwable::class)
    protected fun finalize() {
        query.release()
    }

    override fun call(): ArrayList<NotificationModel2> {
        val cursor = dao.database.query(query)
        try {
            // Column indexes are looked up once by name before the loop; a missing column makes
            // getColumnIndexOrThrow throw before any row is read.
            val `_cursorIndexOfId` = getColumnIndexOrThrow(cursor, "id")
            val `_cursorIndexOfTitle` = getColumnIndexOrThrow(cursor, "title")
            val `_cursorIndexOfDate` = getColumnIndexOrThrow(cursor, "date")
            val `_cursorIndexOfType` = getColumnIndexOrThrow(cursor, "type")
            val `_cursorIndexOfRead` = getColumnIndexOrThrow(cursor, "read")
            val `_cursorIndexOfText` = getColumnIndexOrThrow(cursor, "text")
            val `_cursorIndexOfImagePreview` = getColumnIndexOrThrow(cursor, "image_preview")
            val `_cursorIndexOfImage` = getColumnIndexOrThrow(cursor, "image_url")
            val `_cursorIndexOfLink` = getColumnIndexOrThrow(cursor, "link")
            // getCount() only presizes the list; rows are still appended one at a time as the
            // cursor advances.
            val `_result` = ArrayList<NotificationModel2>(cursor.getCount())
            while (cursor.moveToNext()) {
                val `_item`: NotificationModel2
                val `_tmpId`: String?
                if (cursor.isNull(`_cursorIndexOfId`)) {
                    `_tmpId` = null
                } else {
                    `_tmpId` = cursor.getString(`_cursorIndexOfId`)
                }
                // The id is the only constructor argument and must be non-null: a row with a NULL
                // id makes !! throw, ending the call with no list returned, though finally still
                // closes the cursor.
                `_item` = NotificationModel2(`_tmpId`!!)
                val `_tmpTitle`: String?
                if (cursor.isNull(`_cursorIndexOfTitle`)) {
                    `_tmpTitle` = null
                } else {
                    `_tmpTitle` = cursor.getString(`_cursorIndexOfTitle`)
                }
                `_item`.title = `_tmpTitle`
                val `_tmp`: String?
                if (cursor.isNull(`_cursorIndexOfDate`)) {
                    `_tmp` = null
                } else {
                    `_tmp` = cursor.getString(`_cursorIndexOfDate`)
                }
                // A NULL date column passes null into fromString, whose result is typed as a
                // non-null Instant, so the converter decides how a missing date is represented.
                val `_tmp_1`: Instant = dao.instantConverter.fromString(`_tmp`)
                `_item`.date = `_tmp_1`
                val `_tmp_2`: String?
                if (cursor.isNull(`_cursorIndexOfType`)) {
                    `_tmp_2` = null
                } else {
                    `_tmp_2` = cursor.getString(`_cursorIndexOfType`)
                }
                // The stored type string, possibly null, is mapped back through
                // NotificationModel2.TypeConverter.
                val `_tmp_3` = NotificationModel2.TypeConverter.fromValue(`_tmp_2`)
                `_item`.type = `_tmp_3`
                val `_tmp_4`: Int
                // read has no null branch; any non-zero stored value, for example 1 or 2, becomes
                // true, and only 0 becomes false.
                `_tmp_4` = cursor.getInt(`_cursorIndexOfRead`)
                `_item`.read = `_tmp_4` != 0
                val `_tmpText`: String?
                if (cursor.isNull(`_cursorIndexOfText`)) {
                    `_tmpText` = null
                } else {
                    `_tmpText` = cursor.getString(`_cursorIndexOfText`)
                }
                `_item`.text = `_tmpText`
                val `_tmpImagePreview`: String?
                if (cursor.isNull(`_cursorIndexOfImagePreview`)) {
                    `_tmpImagePreview` = null
                } else {
                    `_tmpImagePreview` = cursor.getString(`_cursorIndexOfImagePreview`)
                }
                `_item`.imagePreview = `_tmpImagePreview`
                val `_tmpImage`: String?
                if (cursor.isNull(`_cursorIndexOfImage`)) {
                    `_tmpImage` = null
                } else {
                    `_tmpImage` = cursor.getString(`_cursorIndexOfImage`)
                }
                `_item`.image = `_tmpImage`
                val `_tmpLink`: String?
                if (cursor.isNull(`_cursorIndexOfLink`)) {
                    `_tmpLink` = null
                } else {
                    `_tmpLink` = cursor.getString(`_cursorIndexOfLink`)
                }
                `_item`.link = `_tmpLink`
                `_result`.add(`_item`)
            }
            return `_result`
        } finally {
            // Closing in finally frees the cursor both on the normal return and on any exception
            // thrown while mapping rows.
            cursor.close()
        }
    }
}
