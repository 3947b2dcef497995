// Stand-in for Adjust's web bridge (adjust-android-webbridge, not on Maven Central): the members
// the app calls. It hands a web page the Adjust SDK (served, 4.x) as a JavaScript interface.
package com.adjust.sdk.webbridge

import android.annotation.SuppressLint
import android.app.Application
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

object AdjustBridge {
    private var instance: AdjustBridgeInstance? = null

    @JvmStatic
    fun registerAndGetInstance(application: Application, webView: WebView): AdjustBridgeInstance {
        unregister()
        return AdjustBridgeInstance(application, webView).also { instance = it }
    }

    @JvmStatic
    fun unregister() {
        instance?.webView?.removeJavascriptInterface(AdjustBridgeInstance.NAME)
        instance = null
    }
}

/** The page's view of Adjust: `AdjustBridge.trackEvent(token)` tracks that event. */
class AdjustBridgeInstance @SuppressLint("JavascriptInterface") constructor(
    val application: Application,
    val webView: WebView,
) {
    init {
        webView.addJavascriptInterface(this, NAME)
    }

    @JavascriptInterface
    fun trackEvent(eventToken: String) {
        Adjust.trackEvent(AdjustEvent(eventToken))
    }

    companion object {
        const val NAME = "AdjustBridge"
    }
}
