package androidx.emoji2.text

import android.view.View
import app.tasks.HandlerDispatcher
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.alsabex.selfcare.ui.dialog.UpdateRoamingSettingsDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The app's posted tasks that the shrinker merged into one class; kind selects the task and the
 * type target is cast to.
 */
class m(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as HandlerDispatcher).queue.start()
            // The seat offer shown below the seat map is scrolled into view.
            3 -> (target as SelectEventSeatFragment).scrollView.fullScroll(View.FOCUS_DOWN)
            4 -> (target as PollGameResultShareSheetManager).bottomSheetBehavior?.state =
                BottomSheetBehavior.STATE_HIDDEN
            else -> (target as UpdateRoamingSettingsDialog).finish()
        }
    }
}
