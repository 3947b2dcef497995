/*
 * A posted task that holds sendNotification's arguments; when it runs on the handler, it forwards
 * them unchanged to the delegate.
 */
package app.notification

import android.os.Bundle

class ShowNotificationTask(@JvmField val owner:HandlerNotifier, @JvmField val title:String, @JvmField val message:String, @JvmField val flag:Boolean, @JvmField val extras:Bundle?, @JvmField val notificationId:Int):Runnable{
    override fun run() {
        owner.delegate.sendNotification(title, message, flag, extras, notificationId)
    }
}
