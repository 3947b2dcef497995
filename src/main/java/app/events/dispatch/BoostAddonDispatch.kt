/*
 * Holds a result and a boost add-on list that may be null. accept casts the listener to
 * AccountView and forwards both to showBoostAddons.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import com.alsabex.api.model.account.BoostAddonModel

class BoostAddonDispatch(
    val result: TransportResult,
    val boostAddons: List<BoostAddonModel>?
) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showBoostAddons(result, boostAddons)
    }
}
