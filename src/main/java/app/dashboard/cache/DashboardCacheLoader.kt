package app.dashboard.cache

import app.dashboard.callback.DashboardCallback
import logging.AppLogger
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.util.CacheFiles
import java.io.FileNotFoundException

/**
 * Loads cached dashboard data from disk on a background thread and delivers
 * the result (or error) to the provided [DashboardCallback].
 */
class DashboardCacheLoader(
    private val cacheChecker: CacheFileChecker,
    private val callback: DashboardCallback
) : Thread() {

    /**
     * Callbacks run on this background thread, so receivers must switch threads themselves before
     * touching UI.
     */
    override fun run() {
        if (cacheChecker.hasCache()) {
            try {
                val response = CacheFiles.fileStore
                    .readCache(AmApplication.AppAccessor.instance()) as DashboardResponse?
                AppLogger.info("Dashboard data has been loaded from cache. Is null : ${response == null}")
                // If the read yields null, the caller is notified through onError.
                if (response != null) {
                    // The callback always receives the response after initialize().
                    response.initialize()
                    callback.onSuccess(response)
                } else {
                    callback.onError(IllegalStateException("Cache file holds no data!"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onError(e)
            }
        } else {
            AppLogger.warn("Cache file not found")
            callback.onError(FileNotFoundException("No Cache file found!"))
        }
    }
}
