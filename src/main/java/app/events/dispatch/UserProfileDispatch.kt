/*
 * accept casts the listener to AnalyticsView, unlike most dispatches here, and forwards the result
 * and the optional profile to showUserProfile.
 */
package app.events.dispatch

import app.accountview.AnalyticsView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import com.alsabex.api.model.account.UserProfileModel

class UserProfileDispatch(
    val result: TransportResult,
    val model: UserProfileModel?
) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AnalyticsView).showUserProfile(result, model)
    }
}
