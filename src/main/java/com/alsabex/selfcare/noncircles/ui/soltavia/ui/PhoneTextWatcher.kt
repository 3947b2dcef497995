/*
 * Validates the phone field on every edit by parsing it as a number for region "JP" with
 * libphonenumber. When the number is possible, the error is cleared. When it is not possible, or
 * when parsing throws, the phone error message is shown. The fragment then refreshes its Next
 * button.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.text.Editable
import app.ui.SimpleTextWatcher
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.kddi.kdla.jp.R

class PhoneTextWatcher(
    val fragment: EventBookUserDetailsFragment
) : SimpleTextWatcher() {

    val phoneNumberUtil = PhoneNumberUtil.getInstance()

    override fun afterTextChanged(s: Editable) {
        fragment.phoneInputLayout
            .error = fragment.getString(R.string.dialog_portin_error_phone_number_message)
            .takeUnless {
                try {
                    phoneNumberUtil.isPossibleNumber(phoneNumberUtil.parse(s.toString(),
                        "jp".uppercase())) && s.toString().isNotEmpty()
                } catch (e: Exception) {
                    false
                }
            }
        fragment.updateNextButtonState()
    }
}
