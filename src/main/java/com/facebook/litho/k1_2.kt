package com.facebook.litho

import android.os.Bundle
import com.google.firebase.analytics.connector.AnalyticsConnector

/**
 * The crash reporter's event logger that the shrinker put under this name: each event goes to
 * Google Analytics under the "clx" origin.
 */
class k1_2(private val connector: AnalyticsConnector) {
    fun logEvent(name: String, params: Bundle?) {
        connector.logEvent("clx", name, params)
    }
}
