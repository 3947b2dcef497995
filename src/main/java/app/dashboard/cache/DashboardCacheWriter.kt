/*
 * Writes the given response to the file dashboard.txt through the shared file store on its own
 * thread once started, and reports nothing back to the caller.
 */
package app.dashboard.cache

import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.util.CacheFiles

/**
 * Writes a [DashboardResponse] to the on-disk cache on a background thread.
 */
class DashboardCacheWriter(private val response: DashboardResponse) : Thread() {

    override fun run() {
        try {
            CacheFiles.fileStore.writeCache(
                AmApplication.AppAccessor.instance(),
                response,
                "dashboard.txt"
            )
        } catch (e: Exception) {
            // Any exception from the write is printed and swallowed; no callback or result reports
            // it.
            e.printStackTrace()
        }
    }
}
