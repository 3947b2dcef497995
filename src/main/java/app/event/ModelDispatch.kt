package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import app.referral.ReferralCodeModel
import state.ErrorState

class ModelDispatch(
    val state: ErrorState,
    val referral: ReferralCodeModel?
): ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        // Listener must implement AccountCallbacks; referral may be null and is passed as is.
        val callback = callback as AccountCallbacks
        callback.onErrorReceived(state, referral)
    }
}
