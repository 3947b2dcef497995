/*
 * Holds a result and an optional promo code. accept casts the listener to AccountView and forwards
 * both to showOrderSummary.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import app.referral.PromoCodeModel

class ItemDispatch(
    val result: TransportResult,
    val promoCode: PromoCodeModel?
) : Callback2 {

    override fun accept(listener: Any) {
         (listener as AccountView).showOrderSummary(result, promoCode)
    }
}
