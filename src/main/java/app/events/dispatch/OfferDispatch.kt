/*
 * Holds a result and an optional referral code model. accept casts the listener to AccountView and
 * forwards both to showReferralCode.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import app.referral.ReferralCodeModel

class OfferDispatch(val result: TransportResult, val model: ReferralCodeModel?) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showReferralCode(result, model)
    }
}
