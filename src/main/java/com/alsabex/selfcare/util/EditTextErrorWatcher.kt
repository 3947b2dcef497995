/*
 * On every text change, picks an error from whether the text is empty and shows it on the
 * grandparent TextInputLayout if there is one, else on the EditText.
 */
package com.alsabex.selfcare.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Shows the given error while the text is empty and clears it once something is entered.
 */
class EditTextErrorWatcher(
    editText: AppCompatEditText,
    @StringRes private val errorResId: Int
) : TextWatcher {

    private val editText: EditText

    init {
        this.editText = editText
    }


    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null or empty text gives the resolved message; other text gives null, clearing the
        // error.
        val error = if (s == null || s.isEmpty()) {
            editText.context.getString(errorResId)
        } else {
            null
        }

        // Only a TextInputLayout exactly two levels above the EditText is found.
        editText.parent.parent.let { parent ->
            // Allow for use without TextInputLayout
            when (parent) {
                is TextInputLayout -> {
                    // Comparing first skips resetting an unchanged error on every keystroke.
                    if (parent.error != error) {
                        parent.error = error
                    }
                }
                else -> {
                    editText.error = error
                }
            }
        }
    }
}
