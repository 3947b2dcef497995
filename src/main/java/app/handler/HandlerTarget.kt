/*
 * Pairs a payload with an optional Handler; post does nothing when there is no handler.
 */
package app.handler

import android.os.Handler

abstract class HandlerTarget(val payload: Any?, val handler: Handler?) {

    fun post(runnable: Runnable) {
        handler?.post(runnable)
    }
}
