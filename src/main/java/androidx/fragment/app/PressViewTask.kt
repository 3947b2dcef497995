package androidx.fragment.app

import android.view.View

/** The app's posted menu-item highlight that the shrinker put into a class of its own. */
class PressViewTask(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        (target as View).isPressed = true
    }
}
