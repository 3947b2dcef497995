/*
 * Carries an error state and a profile model to the listener's onProfileLoaded; the profile type
 * is non-null, so construction requires one.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState
import com.alsabex.selfcare.data.model.ProfileDataModel

class ProfileDispatch(
    val state: ErrorState,
    val profile: ProfileDataModel
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        callback.onProfileLoaded(state, profile)
    }
}
