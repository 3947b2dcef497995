/*
 * Enables the promo code validate button only when the code field holds something besides
 * whitespace, fading the button between full and dimmed opacity.
 */
package com.alsabex.selfcare.ui.bonus

import android.text.Editable
import android.text.TextUtils
import app.ui.SimpleTextWatcher

class PromoCodeTextWatcher(private val viewHolder: PromoCodesView.PromoCodeViewHolder) :
    SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        val string: String =
                viewHolder.codeInputText.text.toString()
        var left = string.length
        var right = -1
        var trim = true
        for (j in string.indices) {
            // Leading characters up to ' ' are skipped until the first other character. Later
            // passes check from the end instead, so for "  ab " left becomes 2 and right becomes
            // -2, giving "ab".
            val isSpace = if (trim) string[j] <= ' ' else string[string.length + right] <= ' '
            if (trim) {
                if (!isSpace) {
                    trim = false
                    left = j
                }
            } else {
                if (!isSpace) {
                    break
                }
                right--
            }
        }

        val length = string.length
        // An all-whitespace input keeps left at the length and right at -1, which gives an empty
        // range.
        val setFilter = !TextUtils.isEmpty(
                string.subSequence(
                        left,
                        length + right + 1
                ).toString()
        )

        viewHolder.run {
            val alpha = if (setFilter) 1.0f else 0.2f
            validateButton.isEnabled = setFilter
            validateButton.animate().setDuration(500).alpha(alpha)
        }

    }
}
