package events

import actionmapping.ActionProcessor
import androidx.fragment.app.Fragment

/**
 * The action processor that a screen's actions reach: the activity that hosts the screen. A
 * handler observed through it takes the actions it accepts while the screen lives.
 */
object NclDashboardChanged {
    fun of(fragment: Fragment): ActionProcessor = fragment.requireActivity() as ActionProcessor
}
