/*
 * Handles actions typed "!refresh_juice_subscriptions" by passing the result Bundle, which may be
 * null, to the constructor callback.
 */
package app.actions

import android.os.Bundle
import com.alsabex.api.model.common.Action

class RefreshJuiceSubscriptionsHandler(private val callback: (Bundle?) -> Unit) : AbstractActionHandler() {

    private val actionKey = "!refresh_juice_subscriptions"
    override fun accepts(action: Action): Boolean {
        return action.type == actionKey
    }

    override fun perform(action: Action, data: Bundle?) {
        callback.invoke(data)
    }
}
