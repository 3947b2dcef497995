package com.alsabex.selfcare.v2.notif.data

import com.alsabex.selfcare.data.model.notification.NotificationModel2
import com.google.gson.Gson
import notification.NotificationResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.Instant

/** The inbox sync folds every fetched page of notifications into the rows it stores. */
class FindAllReducerTest {

    private fun page(json: String) = Gson().fromJson(json, NotificationResponse::class.java)

    @Test
    fun pagesFoldIntoRowsInOrderWithTheirDateAndType() {
        val first = page("""{"notifications": [{"id": "n1", "read": true, "date": 1700000000000,
            "message": {"mime_type": "boost_added", "title": "Boost", "text": "1GB added", "link": "app://plan"}}]}""")
        val second = page("""{"notifications": [{"id": "n2", "date": 1700000060000,
            "message": {"mime_type": "something_new"}}]}""")

        val rows = listOf(first, second).fold(mutableListOf<NotificationModel2>(), FindAllReducer)

        assertEquals(listOf("n1", "n2"), rows.map { it.notificationId })
        assertEquals(Instant.ofEpochMilli(1700000000000), rows[0].date)
        assertEquals(NotificationModel2.Type.BOOST_ADDED, rows[0].type)
        assertEquals(true, rows[0].read)
        assertEquals("app://plan", rows[0].link)
        // A type the app doesn't know is kept as INVALID rather than failing the sync.
        assertEquals(NotificationModel2.Type.INVALID, rows[1].type)
        assertEquals(false, rows[1].read)
        assertNull(rows[1].title)
    }
}
