/*
 * Validates the first-name field on every edit: empty text shows the mandatory-field error, any
 * other text clears it, and then the Next button state is refreshed.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.text.Editable
import app.ui.SimpleTextWatcher
import com.kddi.kdla.jp.R

class FirstNameTextWatcher(
    val fragment: EventBookUserDetailsFragment
) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        fragment.firstNameInputLayout
            .error = if (s.toString().isEmpty())
            fragment.getString(R.string.event_book_mandatory_field) else null
        fragment.updateNextButtonState()
    }
}
