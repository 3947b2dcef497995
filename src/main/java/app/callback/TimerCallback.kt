/*
 * Listener for timer ticks and an elapsed time given as a Long, with an open empty adapter.
 */
package app.callback

interface TimerCallback {

    fun onTimeElapsed(time: Long)

    fun onTick()

    open class TimerCallbackAdapter : TimerCallback {

        override fun onTimeElapsed(remaining: Long) {}

        override fun onTick() {}
    }
}
