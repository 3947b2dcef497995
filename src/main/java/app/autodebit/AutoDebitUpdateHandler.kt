/*
 * Hands the bundle of an "update-auto-debit" action to the callback given at construction, so the
 * caller decides how the update is applied.
 */
package app.autodebit

import android.os.Bundle
import app.actions.AbstractActionHandler
import com.alsabex.api.model.common.Action

class AutoDebitUpdateHandler(val callback: (Bundle) -> Unit): AbstractActionHandler() {
    override fun accepts(action: Action) = action.type in listOf("update-auto-debit")

    override fun perform(action: Action, bundle: Bundle?) {
        // Checks the type again because perform may be called without accepts, and drops the
        // action when no bundle is given.
        if (action.type == "update-auto-debit" && null != bundle) {
            callback.invoke(bundle)
        }
    }
}
