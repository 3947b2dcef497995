/*
 * Returns a copy of the receiver string in which the first occurrence of underlinedText is
 * underlined and runs action when tapped. With no match, the result carries no spans. Taps reach
 * action only if the TextView has a movement method such as LinkMovementMethod.
 */
package com.alsabex.quilt.utils

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View

fun String.createUnderlinedClickableSpan(
    underlinedText: String,
    action: () -> Unit,
): SpannableString {
    val startIndex = indexOf(underlinedText)
    // For "Read the terms" and "terms", start is 9 and end is 14.
    val endIndex = startIndex + underlinedText.length
    val spannableString =
        SpannableStringBuilder(this)

    if (startIndex != -1) {
        val underlineSpan = UnderlineSpan()

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                action.invoke()
            }
        }

        spannableString.setSpan(
            underlineSpan,
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        spannableString.setSpan(
            clickableSpan,
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
    return SpannableString(spannableString)
}
