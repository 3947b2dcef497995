package util

import kotlin.math.roundToInt

/** Static helpers that the rating dialog calls. */
object NclGamesDataSource {
    /** Rounds half up to the nearest whole number: a rating of 3.5 gives 4. */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}
