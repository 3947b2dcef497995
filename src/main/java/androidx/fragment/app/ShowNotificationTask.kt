package androidx.fragment.app

import app.dashboard.state.DataUnitInfo
import app.notification.HandlerNotifier

/** The app's posted notifier call that the shrinker put into a class of its own. */
class ShowNotificationTask(val kind: Int, val target: Any?, val value: Any?, val extra: Any?) : Runnable {
    override fun run() {
        (target as HandlerNotifier).delegate.showNotification(value as DataUnitInfo, extra as Runnable)
    }
}
