/*
 * Reports on every text change whether the whole text is an email address according to the
 * platform EMAIL_ADDRESS pattern.
 */
package com.alsabex.selfcare.util

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns

class EmailTextWatcher(val validityListener: ((Boolean) -> Unit)?) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // required overriding
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // required overriding
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // validity check against Patterns.EMAIL_ADDRESS
        val result = s?.matches(Patterns.EMAIL_ADDRESS.toRegex())
        validityListener?.invoke(result ?: false)
    }
}
