package com.alsabex.selfcare.ui.dashboard.base.data

import android.text.TextUtils

/**
 * Tells whether the text field has any text to show.
 */
internal class BaseCardTextFieldIsVisible2(
    private val textField: BaseCardTextField
) : () -> Boolean {

    /**
     * Null and empty text are hidden. Whitespace-only text still counts as visible.
     */
    override fun invoke(): Boolean {
        return !TextUtils.isEmpty(textField.value)
    }
}
