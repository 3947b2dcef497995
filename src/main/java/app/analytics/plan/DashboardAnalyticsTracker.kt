/*
 * Reports a plan-usage view on the dashboard to two trackers in turn: first AnalyticsTracker with
 * A/B test extras, then ClevertapUtils with the plan-details item.
 */
package app.analytics.plan

import analytics.AnalyticsTracker
import androidx.lifecycle.d0_2
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R
import plan.PlanTracker

class DashboardAnalyticsTracker: PlanTracker  {

    override fun trackPlanUsage() {
        // The event is tagged as a view load scoped to the dashboard, and its ab_test extra names
        // the dashboard revamp.
        AnalyticsTracker.trackEvent(
            R.string.view_plan_usage,
            8,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            listOf(R.string.view_dashboard),
            d0_2.eventExtras(
                "ab_test",
                "dashboardRevamp"
            )
        )

        ClevertapUtils.track(
            Item.RevampPlanDetails,
            Owner.CX,
            null
        )
    }
}
