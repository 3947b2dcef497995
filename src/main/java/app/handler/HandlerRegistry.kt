/*
 * Keeps maps from listener targets to Handlers and delivers an action to each target. register and
 * unregister return a new copy of the given map, with null counting as empty. dispatchAll posts to
 * each target's handler, or calls the callback inline when that handler is null.
 */
package app.handler

import android.os.Handler
import android.os.Looper

open class HandlerRegistry {
    @Synchronized
    fun <T> register(target: T, handler: Handler?, req: Map<T, Handler?>?): HashMap<T, Handler?> {
        val newReq = req?.let { HashMap(it) } ?: HashMap()
        // Without a handler, the calling thread's Looper is used, and checkNotNull throws on a
        // thread that has none.
        val resolved = handler ?: Handler(checkNotNull(Looper.myLooper()))
        newReq[target] = resolved

        return newReq
    }

    @Synchronized
    fun unregister(req: Map<Any, Handler?>?, unregister: Any): HashMap<Any, Handler?> {
        val newReq = req?.let { HashMap(it) } ?: HashMap()
        newReq.remove(unregister)
        return newReq
    }

    companion object {
        @JvmStatic
        fun dispatchAll(container: Map<Any, Handler?>, callback: Callback2) {
            container.forEach { (target, handler) ->
                handler?.post(PostedTask(callback, 0, target)) ?: callback.accept(target)
            }
        }
    }

    fun interface Callback2 {
        fun accept(t: Any)
    }

    /** An event for the listeners of a ListenerDispatcher: dispatch receives each listener. */
    interface ListenerAction : Callback2 {
        fun dispatch(listener: Any)

        override fun accept(t: Any) = dispatch(t)
    }
}
