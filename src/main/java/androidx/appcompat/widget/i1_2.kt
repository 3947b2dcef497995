package androidx.appcompat.widget

import app.prompt.CheckboxPrompt
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog

/**
 * The app's tasks that the shrinker merged into one class; kind selects the task and the type
 * target is cast to.
 */
class i1_2(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // A key that the validator rejects leaves its box unticked.
            4 -> (target as CheckboxPrompt).checkBox?.isChecked = false
            // Runs once the user's identity is confirmed.
            else -> (target as CommonActionDialog).handleBackPressed()
        }
    }
}
