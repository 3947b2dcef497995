/*
 * Writes a page through QuiltResponseSerializer and CacheWriter, reads it back with
 * CacheReadCallable, and checks that the metadata and an empty widget list survive the round trip.
 * A page that carries errors makes the serializer throw, so nothing reaches the writer. Reading a
 * key that was never written, or a file that is not in the cache's format, gives an empty list
 * rather than an error.
 */
package com.alsabex.quilt.repo

import com.alsabex.cache.FileCache
import com.alsabex.quilt.repo.model.QuiltResponseV2
import com.google.gson.Gson
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The quilt page file cache, set up by AmApplication: what is saved reads back; what can't be read gives nothing. */
@RunWith(RobolectricTestRunner::class)
class QuiltPageCacheTest {

    private val repo = CacheQuiltRepo(Gson())

    private fun page(json: String): QuiltResponseV2 = Gson().fromJson(json, QuiltResponseV2::class.java)

    /**
     * Collects the callable's result into a list with blockingGet, so an absent entry shows as an
     * empty list.
     */
    private fun read(path: String): List<QuiltResponseV2> = CacheReadCallable(path, repo).call().toList().blockingGet()

    @Test
    fun aSavedPageReadsBack() {
        val page = page("""{"metadata":{"survey":{"id":"s1"}},"widgets":[],"page_widgets":[]}""")
        CacheWriter("home", page)(QuiltResponseSerializer(repo)(page))

        val cached = read("home").single()
        assertEquals("s1", cached.metadata?.survey?.id)
        assertTrue(cached.widgets!!.isEmpty())
    }

    @Test
    fun aPageWithErrorsIsNeverSaved() {
        val page = page("""{"errors":{"title":"Down","message":"Maintenance"}}""")
        assertThrows(IllegalStateException::class.java) { QuiltResponseSerializer(repo)(page) }
    }

    @Test
    fun aMissingOrForeignFileGivesNothing() {
        assertTrue(read("never-saved").isEmpty())
        // Writes directly into the cache's directory under the key foreign, bypassing CacheWriter,
        // so the read meets a file that is not in the cache's format.
        File(FileCache.filesystem.dir, "foreign").writeText("not a cache file")
        assertTrue(read("foreign").isEmpty())
    }
}
