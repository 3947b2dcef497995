package app.prompt

import android.view.View
import android.widget.CompoundButton

/**
 * A prompt with a checkbox and a confirm button (ClickListener kind 4): a validator may refuse
 * the prompt's key, else the callback gets the box's state and the prompt hides.
 */
interface CheckboxPrompt {
    val key: String
    val validator: Validator?
    val callback: Callback?
    val checkBox: CompoundButton?
    val confirmButton: View?

    fun hide()

    interface Validator {
        fun isAllowed(key: String): Boolean
    }

    interface Callback {
        fun onConfirmed(checked: Boolean)
    }
}
