/*
 * Small static helpers: one wraps a lambda in a TextChangeListener and adds it to an EditText, the
 * other applies StyleSpan styles to named substrings of a TextView's text.
 */
package com.alsabex.selfcare.util

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.EditText
import android.widget.TextView

object TextViewUtils {

    @JvmStatic
    fun setTextChangeListener(
        editText: EditText,
        block: (s: CharSequence?, start: Int, count: Int, after: Int) -> Unit,
    ) {
        editText.addTextChangedListener(
            TextChangeListener(block)
        )
    }

    @JvmStatic
    fun applyTextStyles(textView: TextView, vararg styles: Pair<String, Int>) {
        val spanString = SpannableString(textView.text)
        for (style in styles) {
            // Only the first occurrence of each substring is styled; a missing one gives -1 and is
            // skipped.
            val start = textView.text.toString().indexOf(style.first)
            val end: Int = start + style.first.length
            if (start >= 0) {
                spanString.setSpan(StyleSpan(style.second), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textView.setText(spanString, TextView.BufferType.SPANNABLE)
    }
}
