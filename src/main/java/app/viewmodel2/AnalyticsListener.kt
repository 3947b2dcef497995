/*
 * Single-method interface through which an Analytics object is handed to its implementer.
 */
package app.viewmodel2

import com.alsabex.instrumentation.clevertap.model.Analytics

interface AnalyticsListener {
    fun sendAnalytics(analytics: Analytics)
}
