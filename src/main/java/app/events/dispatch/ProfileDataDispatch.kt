/*
 * Holds a result and an optional profile data model. accept casts the listener to AccountView and
 * forwards both to showProfile.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import com.alsabex.selfcare.data.model.ProfileDataModel

class ProfileDataDispatch(val result: TransportResult, val model: ProfileDataModel?) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showProfile(result, model)
    }
}
