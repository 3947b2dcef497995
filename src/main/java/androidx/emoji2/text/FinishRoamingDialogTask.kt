package androidx.emoji2.text

import com.alsabex.selfcare.ui.dialog.UpdateRoamingSettingsDialog

/** The app's roaming-dialog task that the shrinker put into a class of its own. */
class FinishRoamingDialogTask(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        (target as UpdateRoamingSettingsDialog).finish()
    }
}
