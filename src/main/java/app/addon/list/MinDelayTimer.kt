/*
 * Works out how many milliseconds remain until MINIMUM_REFRESH_DELAY has passed since startMillis.
 */
package app.addon.list

class MinDelayTimer {
    var startMillis: Long = 0
    var lastMillis: Long = 0

    fun getRemainingDelay(): Long {
        // The clock is read only when lastMillis is 0 or earlier than startMillis. Example: start
        // 1000, last 1250 gives 150.
        if (lastMillis == 0L || lastMillis < startMillis) {
            lastMillis = System.currentTimeMillis()
        }
        val elapsedMs = lastMillis - startMillis
        return if (elapsedMs < MINIMUM_REFRESH_DELAY) {
            MINIMUM_REFRESH_DELAY - elapsedMs
        } else {
            0L
        }
    }

    companion object {
        const val MINIMUM_REFRESH_DELAY = 400L
    }
}
