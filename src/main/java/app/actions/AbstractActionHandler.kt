/*
 * Base for action listeners: onActionResult ignores actions with no type, tracks the rest through
 * ClevertapUtils, then passes them to the subclass's perform.
 */
package app.actions

import android.os.Bundle
import app.dispatch2.ActionListener
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils

abstract class AbstractActionHandler : ActionListener {
    final override fun onActionResult(action: Action?, data: Bundle?) {
        if (action?.type == null) return
        ClevertapUtils.trackAction(action)
        perform(action,data)
    }

    abstract fun accepts(action: Action): Boolean
    abstract fun perform(action: Action, data: Bundle?)
}
