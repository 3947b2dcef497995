/*
 * Clickable link span that opens the in-app web view on the circles terms-and-conditions URL
 * resource, with URL instrumentation turned off and pull-to-refresh turned on, and that draws its
 * text without an underline.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.kddi.kdla.jp.R

class CirclesTermsClickableSpan(
    val fragment: EventBookConfirmationFragment
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val context = fragment.requireActivity()
        context.startActivity(
            Intent(context, WebViewActivity::class.java)
                .putExtra("x-url", fragment.getString(R.string.circles_terms_condition_url))
                .putExtra("should_instrument_urls", false)
                .putExtra("enablePullToReferesh", true)
        )
    }

    /**
     * Calling super first keeps the standard link colour, then the underline that super turns on
     * is switched back off.
     */
    override fun updateDrawState(tp: TextPaint) {
        super.updateDrawState(tp)
        tp.isUnderlineText = false
    }
}
