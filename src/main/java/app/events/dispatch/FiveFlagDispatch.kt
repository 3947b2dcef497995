/*
 * Holds a result, an optional message and three flags. accept hands them to AccountView.showBanner
 * in constructor order, so reordering the parameters changes what each flag means.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2

class FiveFlagDispatch(
    val result: TransportResult, val message: String?, val flag1: Boolean, val flag2: Boolean, val flag3: Boolean
) : Callback2 {

    override fun accept(listener: Any) {
        (listener as AccountView).showBanner(result, message, flag1, flag2, flag3)
    }
}
