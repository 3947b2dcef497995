/*
 * Holds process-wide network monitoring settings: which URLs match, whether request and response
 * bodies are captured, and the current event log. UrlFilter reads urlPatterns while holding lock,
 * and NetworkInputStream takes eventLog under the same lock before dispatching an event.
 */
package app.net

import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray

object MonitorConfig {
    class  UrlFilter(){

        // True when "*" is configured or the URL contains any non-blank pattern
        fun matches(url: String): Boolean {
            // The whole check runs while holding lock, the same monitor used when eventLog is
            // read.
            synchronized(MonitorConfig.lock) {
                val urlPatterns:CopyOnWriteArrayList<String> = MonitorConfig.urlPatterns
                val matchesAll = urlPatterns.contains("*")
                val found = if (urlPatterns.isNotEmpty()) {
                    urlPatterns.any { pattern ->
                        val accept =  pattern.trim().isNotEmpty()
                        // case insesitive match
                        url.lowercase(Locale.getDefault()).contains(pattern.lowercase(Locale.getDefault())) && accept
                    }
                } else {
                    false
                }
                return matchesAll || found
            }
        }
    }
    val urlFilter = UrlFilter()
    /**
     * Shared monitor for URL matching and for reading eventLog.
     */
    val lock = Object()
    var captureRequestBody = false
    var captureResponseBody = false
    val defaultUrlPatterns = listOf(
        "conviva.com",
        "remote_config.json",
        ".m3u8",
        ".mpd",
        ".ism",
        ".m4",
        ".mp4",
        ".ts",
        ".jpeg",
        ".jpg",
        ".png",
        ".bmp",
        "google-analytics.com",
        "googlesyndication.com",
        "googleapis",
        "stats.g.doubleclick",
        "chartbeat.com",
        "omtrdc.net",
        "app-measurement.com",
        "firebase",
        "newrelic",
        "bitmovin.com/impression",
        "bitmovin.com/analytics",
        "api.segment.io",
        "youbora",
        "hotjar",
        "mixpanel.com",
        "nr-data.net",
        "clevertap",
        "auryc",
        ".aac",
        ".vtt",
        ".googlevideo",
        "webp",
        "appsflyer",
        "facebook",
    )
    /**
     * Starts as a copy of defaultUrlPatterns, so changes here leave the default list untouched.
     */
    val urlPatterns = CopyOnWriteArrayList(defaultUrlPatterns)
    /**
     * A var, so the whole array can be replaced. Readers take the current reference while holding
     * lock.
     */
    var eventLog = JSONArray()
}
