/*
 * Round-trips a map through the dashboard file cache of CacheFiles on the Robolectric application.
 * Nothing has been read yet, so the first read must find no cache. After writing, the read must
 * return an equal map.
 */
package com.alsabex.selfcare.util

import com.alsabex.selfcare.AmApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheFilesTest {

    @After
    fun stop() {
        // stopKoin clears the global Koin context after each test.
        stopKoin()
    }

    @Test
    fun dashboardCacheReadsBackWhatWasWritten() {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        // Nothing has been written yet, so the read must return null.
        assertNull(CacheFiles.fileStore.readCache(app))
        // The map is written under dashboard.txt and read back without a file name.
        CacheFiles.fileStore.writeCache(app, hashMapOf("plan" to "5GB"), "dashboard.txt")
        assertEquals(hashMapOf("plan" to "5GB"), CacheFiles.fileStore.readCache(app))
    }
}
