/*
 * Key listener that turns a back key press into the promo code fragment's navigateBack and leaves
 * the key-up event and every other key unhandled.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.KeyEvent
import android.view.View

class BackKeyListener(private val fragment: PromoCodeFragment) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.navigateBack()
            return true
        }
        return false
    }

}
