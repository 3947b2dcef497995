package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * The settings rows' switch: updateChecked shows a state that came from outside (a stored setting,
 * a server reply) at once, without playing the thumb animation a tap plays.
 */
class SwitchCompatFix @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchCompat(context, attrs) {

    fun updateChecked(checked: Boolean) {
        isChecked = checked
        jumpDrawablesToCurrentState()
    }
}
