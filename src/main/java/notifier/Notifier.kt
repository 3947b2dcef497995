package notifier

import android.os.Bundle
import app.dashboard.state.DataUnitInfo

/** Shows the app's notifications, as an in-app dialog or a system notification. */
interface Notifier {
    fun showNotification(notification: DataUnitInfo, closeListener: Runnable)
    fun sendNotification(s: String, s1: String, d1: Boolean, bundle: Bundle?, i: Int)
    fun cancelSystemNotifications()
    fun setSuppressed(z: Boolean)
    fun setDeferred(z: Boolean)
    fun getPendingNotifications(): List<DataUnitInfo>
    fun queueNotification(notification: DataUnitInfo, z: Boolean)
    fun clearPending()
}
