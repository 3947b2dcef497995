/*
 * Wraps a CareNotifier so that showing, sending, cancelling, queueing and clearing run later as
 * posted tasks, in the order they were posted.
 */
package app.notification

import android.os.Bundle
import android.os.Handler
import androidx.activity.l_2
import androidx.core.widget.e
import androidx.fragment.app.ShowNotificationTask
import app.dashboard.state.DataUnitInfo
import app.handler.HandlerTarget
import notifier.Notifier

// Posts notifier calls onto the handler; flags and the pending list go straight to the delegate.
class HandlerNotifier(handler: Handler, delegate: CareNotifier): HandlerTarget(delegate,handler),Notifier{
    /**
     * Typed as Notifier; the posted tasks call back into the wrapped notifier through this field.
     */
    @JvmField val delegate: Notifier = delegate

    override fun showNotification(notification:DataUnitInfo, closeListener:Runnable) {
        post(ShowNotificationTask(1,this,notification,closeListener))
    }

    override fun sendNotification(s:String, s1:String, d1:Boolean, bundle:Bundle?, i:Int) {
        post(ShowNotificationTask(this,s,s1,d1,bundle,i))
    }

    override fun cancelSystemNotifications() {
        post(e(2,this))
    }

    override fun setSuppressed(z:Boolean) {
        delegate.setSuppressed(z)
    }

    /**
     * Applies immediately, so showNotification calls that are already posted but not yet run also
     * see the new value.
     */
    override fun setDeferred(z:Boolean) {
        delegate.setDeferred(z)
    }

    /**
     * Reads directly, so an entry passed to queueNotification appears here only after its posted
     * task has run.
     */
    override fun getPendingNotifications():List<DataUnitInfo> {
        return delegate.getPendingNotifications()
    }

    override fun queueNotification(notification:DataUnitInfo, z:Boolean) {
        post(AddNotificationTask(this,notification,z))
    }

    override fun clearPending() {
        post(l_2(3,this))
    }
}
