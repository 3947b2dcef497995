package com.alsabex.selfcare.data.model.notification

import androidx.room.Room
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Instant

/** The inbox's table: what a sync stores, what counts as unread, and what marking read changes. */
@RunWith(RobolectricTestRunner::class)
class NotificationDaoTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NotificationDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.notificationDao()

    private fun row(id: String, at: Long, type: NotificationModel2.Type = NotificationModel2.Type.INVALID) =
        NotificationModel2(id).apply { date = Instant.ofEpochSecond(at); this.type = type; title = "t-$id" }

    @After
    fun close() = db.close()

    @Test
    fun unreadComeNewestFirstAndAStoredReadFlagSurvivesTheSameRowSyncedAgain() {
        assertEquals(2, dao.insertAll(listOf(row("old", 1_000), row("new", 2_000))).count { it != -1L })
        assertEquals(listOf("new", "old"), dao.getUnreadNotifications().map { it.notificationId })

        assertEquals(2, dao.markAllAsRead())
        // The next sync brings "old" again, unread: the insert is ignored, so it stays read.
        assertEquals(listOf(-1L), dao.insertAll(listOf(row("old", 1_000))))
        assertEquals(emptyList<String>(), dao.getUnreadNotifications().map { it.notificationId })
        assertEquals("t-old", dao.observeNotifications().blockingFirst().last().title)
    }
}
