package numbers

import kotlin.math.roundToInt

object NumberUtils {
    /** A rating bar's value as the whole number of stars reported with it (4.5 gives 5). */
    @JvmStatic
    fun round(value: Float): Int = value.roundToInt()
}
