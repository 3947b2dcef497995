/*
 * Adapts TextWatcher to a single lambda that only onTextChanged calls. Its third argument is the
 * length of the replaced text (before), not an end position.
 */
package com.alsabex.selfcare.util

import android.text.Editable
import android.text.TextWatcher

public class TextChangeListener(private val listener: (charSequence: CharSequence, startPos: Int, endPos: Int, count: Int) -> Unit) : TextWatcher {

    override fun beforeTextChanged (sequence: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged (s: Editable) = Unit

	override fun onTextChanged (sequence: CharSequence, start: Int, before: Int, count: Int) = listener(sequence, start, before, count)
}
