/*
 * Handles the back key on the sheet view: on key-down, if the manager's bottom sheet is expanded,
 * it hides the sheet and consumes the event. In every other case it lets the event pass on.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import android.view.KeyEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BackKeyCollapseListener(
    private val manager: PollGameResultShareSheetManager
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                val behavior = manager.bottomSheetBehavior
                if (behavior != null && behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                    return true
                }
            }
        }
        // Only key-down acts, so the matching key-up also returns false.
        return false
    }

}
