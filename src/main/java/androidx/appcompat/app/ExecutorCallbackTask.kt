package androidx.appcompat.app

import threading.ThreadPool

/**
 * The tracker's executor task: runs [task], then completes
 * [callback] with no value, or with the Exception the task threw.
 */
class ExecutorCallbackTask(private val task: Runnable, private val callback: ThreadPool.ExecutorCallback?) : Runnable {
    override fun run() {
        try {
            task.run()
            callback?.set(null)
        } catch (e: Exception) {
            callback?.setException(e)
        }
    }
}
