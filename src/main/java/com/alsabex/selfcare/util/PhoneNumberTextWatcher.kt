package com.alsabex.selfcare.util

import android.text.Editable
import android.text.TextWatcher
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Watcher for phone number EditTexts that reports whether the entered number is valid.
 */
class PhoneNumberTextWatcher
/**
 * @param callback if passed, will be called with true if the current phone number is valid. Otherwise false.
 */
    (private val regionCode: String, private val callback: ((Boolean) -> Unit)?) : TextWatcher {

    companion object {
        /**
         * One PhoneNumberUtil singleton is shared by all watchers.
         */
        private val phoneNumberUtil = PhoneNumberUtil.getInstance()
    }

    override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {
        try {
            // Runs after every edit. The length check forces false for empty text, and a null
            // callback makes the watcher do nothing.
            callback?.invoke(phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(s.toString(), regionCode)) && s.toString().length != 0)
        } catch (e: NumberParseException) {
            // Input that cannot be parsed counts as invalid
            callback?.invoke(false)
        }
    }

    override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
    ) {
    }
}
