package app.dashboard.cache

import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.util.CacheFiles
import java.io.File

/**
 * Centralises the check for whether a dashboard cache file exists on disk.
 */
class CacheFileChecker {

    fun hasCache(): Boolean {
        val context = AmApplication.AppAccessor.getContext()

        // Synchronises on the CacheFiles object, so the check is serialised with other code that
        // locks on it.
        return synchronized(CacheFiles) {
            File(
                "${context.filesDir.absolutePath}/dashboard.txt"
            ).exists()
        }
    }
}
