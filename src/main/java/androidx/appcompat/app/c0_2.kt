package androidx.appcompat.app

import threading.ThreadPool

/**
 * The tracker's executor task that the shrinker put under this name: runs [task], then completes
 * [callback] with no value, or with the Exception the task threw.
 */
class c0_2(private val task: Runnable, private val callback: ThreadPool.ExecutorCallback?) : Runnable {
    override fun run() {
        try {
            task.run()
            callback?.set(null)
        } catch (e: Exception) {
            callback?.setException(e)
        }
    }
}
