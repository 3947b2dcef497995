/*
 * Records a start time on creation and an end time on stop, and reports the elapsed nanoTime span
 * in milliseconds rounded to three decimals, so stop must come first.
 */
package app.net

import kotlin.math.pow
import kotlin.math.roundToInt

class Timer2 {
    var startMillis: Long = System.currentTimeMillis()
    var startNanos = System.nanoTime()
    var endMillis: Long = 0
    var endNanos: Long = 0

    fun stop() {
        endMillis = System.currentTimeMillis()
        endNanos = System.nanoTime()
    }

    fun elapsedMillis(): Float {
        return round((endNanos - startNanos).toFloat() / 1000000f, 3)
    }

    fun round(d: Float, decimal: Int): Float {
        return try {
            // With decimal 3, shifter is 1000, so 12.34567 becomes 12346 / 1000 = 12.346.
            val shifter = 10.0.pow(decimal.toDouble())
            (d.toDouble() * shifter).roundToInt() / shifter.toFloat()
        } catch (e: Exception) {
            d
        }
    }
}
