package com.alsabex.selfcare.ui.bonus

import android.view.MotionEvent
import android.view.View
import com.alsabex.selfcare.util.ViewUtils
import logging.AppLogger

/**
 * Logs the field state and shows the keyboard on every touch event, including moves and releases.
 */
class PromoCodeTouchListener(private val viewHolder: PromoCodesView.PromoCodeViewHolder) :
    View.OnTouchListener{
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        AppLogger.tag("l").log("Promo code input text is Enabled : "
                + viewHolder.codeInputText.isEnabled + " isClickable : "
                + viewHolder.codeInputText.isClickable)
        // Forces the keyboard even when focus handling alone would not open it.
        ViewUtils.showKeyboard(viewHolder.codeInputText)
        // The event is left unconsumed so the default touch and focus handling still runs
        return false
    }
}
