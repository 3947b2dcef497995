/*
 * Consumes the back key only on its down event while the owner's sheet behavior is expanded,
 * hiding the sheet; any other key, action or state returns false so default handling runs.
 */
package com.alsabex.selfcare.ui.referrals

import android.view.KeyEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetKeyListener(private val owner: ShareBottomSheet) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        with(owner) {
            var handled = false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
                        handled = true
                    }
                }
            }
            return handled
        }
    }
}
