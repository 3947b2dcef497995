/*
 * Holds a result plus separate plan and add-on lists, either of which may be null. accept passes
 * them to AccountView.showPlansAndAddons with the plans first.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import app.referral.AddonItem

class SectionListDispatch(
    val result: TransportResult,
    val plans: List<AddonItem>?,
    val addons: List<AddonItem>?
) : Callback2 {

    override fun accept(listener: Any) {
        (listener as AccountView).showPlansAndAddons(result, plans, addons)
    }
}
