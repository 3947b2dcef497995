package androidx.activity

import app.notification.HandlerNotifier
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.ProfileEditFragment

/**
 * The app's posted tasks that the shrinker merged into one class; kind selects the task and the
 * type target is cast to.
 */
class l_2(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (target as HandlerNotifier).delegate.clearPending()
            6 -> (target as CommonActionDialog).finish()
            else -> {
                // The profile screen closes once its inputs are locked, unless it is already going.
                val activity = (target as ProfileEditFragment).activity
                if (activity != null && !activity.isFinishing) {
                    activity.onBackPressed()
                }
            }
        }
    }
}
