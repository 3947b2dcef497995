package com.alsabex.selfcare.v2.sphere.view.dialog.scrollabletext

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/**
 * A clickable replacement for {@link URLSpan} that opens the span's URL
 * through the hosting dialog fragment.
 */
class UrlClickableSpan(
    private val urlSpan: URLSpan?,
    private val dialog: ScrollableTextDialogFragment
) : ClickableSpan() {
    /**
     * Both a null span and a failed launch, such as no app handling the URL, are caught and
     * logged, so the click does nothing.
     */
    override fun onClick(widget: View) {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(urlSpan?.url))
            dialog.startActivity(browserIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
