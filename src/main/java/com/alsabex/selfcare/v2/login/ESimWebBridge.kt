/*
 * Exposes two methods to page JavaScript: one reports eSim support as WebBridgeData serialized to
 * JSON, and the other passes an activation code from the page to the listener given at
 * construction.
 */
package com.alsabex.selfcare.v2.login

import android.os.Build
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import app.esim.ESimErrorListener
import app.dashboard.state.WebBridgeData

@Instrumented
class ESimWebBridge(val eSimCompatible: Boolean?, val eSimActivationCallback: ESimErrorListener) {
    @JavascriptInterface
    fun isDeviceEsimCompatible(): String {
        val isEsimCompatible: Boolean
        // Support needs API 28 (P) or above, and a null eSimCompatible counts as false. So on API
        // 27 the JSON pairs false with false, and on API 28 with a null flag it pairs false with
        // true.
        var isCompatibleApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        if(isCompatibleApi) {
            isEsimCompatible = eSimCompatible ?: false
            isCompatibleApi = true
        } else {
            isEsimCompatible = false
        }
        return GsonInstrumentation.toJson(Gson(), WebBridgeData(isEsimCompatible, isCompatibleApi))
    }

    @JavascriptInterface
    fun autoActivateESim(activationCode: String) {
        this.eSimActivationCallback.onError(activationCode)
    }
}
