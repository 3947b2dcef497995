package app.webauth

import android.webkit.JavascriptInterface
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Functions that JavaScript in the web view can call.
 */
internal class JsBridge(private val listener: WeakReference<TokenCallback?>) {

    private val lastCallTimes: HashMap<String, Long?> = HashMap()

    /**
     * We're using android.webkit.JavascriptInterface, and it needs to be exposed publicly.
     */
    @JavascriptInterface
    fun refreshXAuthToken(callbackName: String) {
        val now = System.currentTimeMillis()

        val lastCallTime = lastCallTimes[callbackName] ?: 0L
        if (now - lastCallTime < 15_000L) {
            // only allow retry every 15 seconds.
            return
        } else {
            lastCallTimes[callbackName] = now
        }

        // Remove potential XSS params from the parameters on the front-end
        val name = callbackName
            .replace(("&"), "&amp;")
            .replace(("<"), "&lt;")
            .replace((">"), "&gt;")
            .replace(("'"), "&#39;")
            .replace(("\""), "&quot;")
            .replace(("\u0000"), "&#xfffd;")
            .replace(("onload"), "")
            .replace(("onclick"), "")
            .replace(("javascript:"), "")
            .replace(("expression"), "")
            .replace(("data:"), "")
            .replace(Regex("\\p{C}"), "")
            .trim()

        // Only forward a name that is still non-empty after sanitizing.
        if (name.isNotEmpty()) {
            listener.get()?.onTokenRefreshed(name)
        }
    }
}
