/*
 * Builds a rolling file log tree in a temp directory. It checks which lines the tree keeps, their
 * JSON form, and how it rolls over across two small files.
 */
package app.logging

import android.util.Log
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RollingFileTreeTest {

    @After
    fun stop() {
        stopKoin()
    }

    private fun lines(path: String) = File(path).takeIf { it.exists() }?.readLines().orEmpty()

    @Test
    fun keepsWarningsAndWatchmanLinesAsJsonAndRollsOverFiles() {
        val dir = Files.createTempDirectory("logs").toFile()
        // sizeLimit 400 and fileLimit 2 keep the files small enough that ten warnings roll over.
        val tree = LogFileBuilder(dir = dir.path + "/", sizeLimit = 400, fileLimit = 2).build()

        // The plain DEBUG line is dropped and the Watchman-net one is kept; the null tag is
        // written as Unknown.
        tree.log("Screen", Log.DEBUG, "dropped", null)
        tree.log("Watchman-net", Log.DEBUG, "kept", null)
        tree.log(null, Log.ERROR, "failed", null)
        val files = tree.getLogFileList()
        // Both file names are listed from the start; lines() reads a file not yet created as
        // empty.
        assertEquals(listOf("${dir.path}/ccl0.log", "${dir.path}/ccl1.log"), files)
        val written = lines(files[0])
        assertEquals(2, written.size)
        assertTrue(written[0].contains("\"Watchman-net\":\"kept\""))
        assertTrue(written[1].contains("\"Unknown\":\"failed\"") && written[1].contains("\"level\":\"E\""))

        repeat(10) { tree.log("Tag", Log.WARN, "message $it", null) }
        val all = files.flatMap { lines(it) }
        assertTrue(File(files[1]).exists())
        // Fewer than the 12 lines written survive, so old lines were dropped, yet the newest is
        // kept.
        assertTrue(all.size < 12)
        assertTrue(all.any { it.contains("message 9") })
    }
}
