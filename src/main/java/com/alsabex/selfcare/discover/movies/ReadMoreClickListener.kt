/*
 * Click span for the text toggle on a movie card. It restores the full text kept in the TextView's
 * tag, then has the layout append the link for the opposite action.
 */
package com.alsabex.selfcare.discover.movies

import android.view.View
import android.widget.TextView

import com.kddi.kdla.jp.R

class ReadMoreClickListener constructor(
    private val layout: MovieInfoCardLayout,
    private val textView: TextView,
    private val expanded: Boolean
) : MovieInfoCardLayout.BoldUnderlineSpan() {

    override fun onClick(widget: View) {
        textView.apply {
            setLayoutParams(layoutParams)
            // The tag must already hold the full text before this span is clicked, because that is
            // what is shown again here.
            setText(textView.tag.toString(), TextView.BufferType.SPANNABLE)
            invalidate()
        }

        // When expanded is true the link is labelled 'view less' and passed -1 and false;
        // otherwise it is labelled 'view more' and passed 3 and true.
        if (expanded) {
            val txt = layout.context.resources.getString(R.string.lab_view_less)
            layout.appendViewMore(textView, -1, txt, false)
        } else {
            val txt = layout.context.resources.getString(R.string.lab_view_more)
            layout.appendViewMore(textView, 3, txt, true)
        }
    }
}
