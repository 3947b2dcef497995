package app.analytics

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType

/** Sends a screen's event by its string resource, with the extra view strings it sits under. */
object InstrumentationHelper {

    @JvmStatic
    fun track(stringRes: Int, action: UserAction, type: ViewIdentifierType, extras: List<Int>? = null) =
        AnalyticsTracker.track(stringRes, type, action, null, extras)
}
