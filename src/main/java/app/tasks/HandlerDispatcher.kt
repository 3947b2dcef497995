/*
 * Wraps a DataModelDispatcher so queue operations are posted to the given handler instead of
 * running on the caller's thread. add, removeByType and stop each post a task that forwards to the
 * wrapped dispatcher.
 */
package app.tasks

import android.os.Handler
import androidx.emoji2.text.m
import app.analytics4.TooltipRequest
import app.dispatch.RequestQueue
import app.handler.HandlerTarget

class HandlerDispatcher(handler: Handler, dispatcher: DataModelDispatcher) : HandlerTarget(dispatcher, handler),
    RequestQueue {

    val queue: RequestQueue = dispatcher

    override fun add(dataModel: TooltipRequest) {
        post(ActionTask(this, 0, dataModel))
    }

    override fun removeByType(type: Int) {
        post { queue.removeByType(type) }
    }

    override fun start() {
        post(m(2, this))
    }

    override fun stop() {
        post(UiTask(0, this))
    }
}
