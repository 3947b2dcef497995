package app.dispatch

import app.analytics4.TooltipRequest

/** A queue of tooltip requests that is started and stopped with its screen. */
interface RequestQueue {
    fun add(dataModel: TooltipRequest)

    fun removeByType(type: Int)

    fun start()

    fun stop()
}
