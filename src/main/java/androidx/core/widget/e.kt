package androidx.core.widget

import android.view.View
import app.notification.HandlerNotifier
import app.ui.callback.Function0
import com.alsabex.selfcare.discover.landing.MultiActionClickListener
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import com.alsabex.selfcare.ui.fragment.ProfileEditFragment

/**
 * The app's tasks that the shrinker merged into one class; kind selects the task and the type
 * target is cast to.
 */
class e(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as Function0).invoke()
            2 -> (target as HandlerNotifier).delegate.cancelSystemNotifications()
            4 -> {
                // Once the onboarding overlay has faded in, taps on it step through the hints.
                val fragment = target as NCLEventDiscoverFragment
                val overlay: View = fragment.viewHolder.onboardingOverlay
                overlay.setOnClickListener(MultiActionClickListener(1, fragment))
            }
            // Runs once the user's identity is confirmed.
            else -> (target as ProfileEditFragment).saveProfile()
        }
    }
}
