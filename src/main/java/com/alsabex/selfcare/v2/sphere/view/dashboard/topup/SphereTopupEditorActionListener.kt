/*
 * Starts a top-up from the keyboard's Done action, but only while the view model's progressVisible
 * flag is true; it returns false, so the action is never consumed.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SphereTopupEditorActionListener(
    private val fragment: SphereTopupStartFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE && fragment.getViewModel().progressVisible.value == true) {
            fragment.getViewModel().doTopup()
        }
        return false
    }
}
