/*
 * Validates the email field on every edit. Empty text and text that fails the platform email
 * pattern both show the same invalid-email error, any other text clears it, and afterwards the
 * fragment re-evaluates its Next button.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.text.Editable
import android.util.Patterns
import app.ui.SimpleTextWatcher
import com.kddi.kdla.jp.R

class EmailTextWatcher(
    val fragment: EventBookUserDetailsFragment
) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        fragment.emailInputLayout
            .error = when {
            s.toString().isEmpty() -> {
                fragment.getString(R.string.event_book_invalid_email)
            }
            !Patterns.EMAIL_ADDRESS.matcher(s.toString()).matches() -> {
                fragment.getString(R.string.event_book_invalid_email)
            }
            else -> null
        }
        // Runs after the error has been set or cleared, once per edit.
        fragment.updateNextButtonState()
    }
}
