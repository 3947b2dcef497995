/*
 * Receives an action with its result bundle; either may be null.
 */
package app.dispatch2

import android.os.Bundle
import com.alsabex.api.model.common.Action

interface ActionListener {
    fun onActionResult(action: Action?, result: Bundle?)
}
