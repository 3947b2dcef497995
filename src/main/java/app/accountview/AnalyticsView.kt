/*
 * Contract for a screen that receives refresh requests, generic events, badge counts, user profile
 * data and analytics event maps.
 */
package app.accountview

import app.apierror.TransportResult
import com.alsabex.api.model.account.UserProfileModel

interface AnalyticsView {

    fun refresh()
    fun onEvent(data: Any?, message: String)

    fun showBadgeCount(count: Int)
    fun showUserProfile(viewType: TransportResult, data: UserProfileModel?)
    fun trackEvents(eventsData: Map<String, Any?>)
}
