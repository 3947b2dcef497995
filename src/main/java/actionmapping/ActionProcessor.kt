/*
 * Declares how an action handler is observed under an optional lifecycle owner and how an action,
 * with an optional listener, is mapped to a listener that may be null.
 */
package actionmapping

import androidx.lifecycle.LifecycleOwner
import app.actions.AbstractActionHandler
import app.dispatch2.ActionListener
import com.alsabex.api.model.common.Action

interface ActionProcessor {

    fun observe(component: AbstractActionHandler, lifecycleOwner: LifecycleOwner?)

    fun mapAction(action: Action?, listener: ActionListener?): ActionListener?

    object ActionProcessorDefaults {

        // Maps a non-null action with no listener by passing null to the two-argument mapAction.
        fun ActionProcessor.mapAction(action: Action): ActionListener? {
            return mapAction(action, null)
        }

    }

}
