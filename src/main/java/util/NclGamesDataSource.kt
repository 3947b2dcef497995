package util

import actionmapping.ActionProcessor
import androidx.fragment.app.Fragment
import events.NclDashboardChanged
import kotlin.math.roundToInt

/** Static helpers that the rating dialog and the profile screen call. */
object NclGamesDataSource {
    /** Rounds half up to the nearest whole number: a rating of 3.5 gives 4. */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    /** The action processor that the screen's action handlers register with: its host activity. */
    @JvmStatic
    fun createActionProcessor(fragment: Fragment): ActionProcessor = NclDashboardChanged.of(fragment)
}
