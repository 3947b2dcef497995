/*
 * Serves two callback roles: apply packs its three arguments into a Triple of golden circle
 * details, user plan and list, and the Adjust listener logs each successful event tracking.
 */
package app.analytics

import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.OnEventTrackingSucceededListener
import com.alsabex.api.model.account.UserPlanModel
import com.alsabex.selfcare.repo.network.GoldenCircleDetailsGetResponse
import functional.TriFunction
import logging.AppLogger
import kotlin.Triple

class AnalyticsCallbacks : OnEventTrackingSucceededListener, TriFunction {
    override fun apply(t1: Any, t2: Any, t3: Any): Any {
        // Casts are unchecked, so a wrong argument type throws ClassCastException.
        return Triple(t1 as GoldenCircleDetailsGetResponse, t2 as UserPlanModel, t3 as List<*>)
    }

    override fun onFinishedEventTrackingSucceeded(success: AdjustEventSuccess?) {
        AppLogger.log("Adjust_event", "Event success data: $success")
    }
}
