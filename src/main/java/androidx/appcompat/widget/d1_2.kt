package androidx.appcompat.widget

import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.PortInFragment
import java.util.function.Consumer
import io.reactivex.SingleEmitter

/**
 * The app's dialog actions and a request's error callback, merged into one class by the shrinker;
 * kind selects the body and the type target is cast to.
 */
class d1_2(val kind: Int, val target: Any?) : Runnable, Consumer<Throwable> {
    override fun run() {
        when (kind) {
            3 -> (target as CommonActionDialog).finish()
            else -> {
                // The port-in result has been read: the screen is left.
                val activity = (target as PortInFragment).activity
                if (activity != null && !activity.isFinishing) {
                    activity.onBackPressed()
                }
            }
        }
    }

    /** The failed request's error goes to the waiting emitter. */
    override fun accept(error: Throwable) {
        (target as SingleEmitter<*>).onError(error)
    }
}
