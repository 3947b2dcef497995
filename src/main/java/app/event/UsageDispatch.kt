package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import app.referral.PromoCodeModel
import state.ErrorState

class UsageDispatch(
    val state: ErrorState,
    val promo: PromoCodeModel?
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        // Listener must be AccountCallbacks; promo may be null (a failed code) and goes to onConfigLoaded.
        val callback = callback as AccountCallbacks
        callback.onConfigLoaded(state, promo)
    }
}
