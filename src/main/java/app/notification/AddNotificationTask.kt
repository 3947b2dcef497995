/*
 * A posted task that queues a notification on the handler's delegate, passing the notify flag
 * through.
 */
package app.notification

import app.dashboard.state.DataUnitInfo

class AddNotificationTask(@JvmField val owner:HandlerNotifier, @JvmField val notification:DataUnitInfo, @JvmField val notify:Boolean):Runnable{
    override fun run() {
        owner.delegate.queueNotification(notification,notify)
    }
}
