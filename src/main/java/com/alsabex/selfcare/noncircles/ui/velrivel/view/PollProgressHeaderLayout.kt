package com.alsabex.selfcare.noncircles.ui.velrivel.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.commonui.views.SectionProgressView

/**
 * The polling game's daily progress over the poll cards: a bar of one segment per hype or grid poll
 * (pollCount), filled for each one answered, with the count as text.
 */
class PollProgressHeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Answers and polls of the last poll list; refresh shows them. */
    var selectedCount = 0
    var pollCount = 0

    var currentProgress = 0
    var maxProgress = 0

    val progressView = SectionProgressView(context, null)
    private val countView = TextView(context)

    init {
        orientation = VERTICAL
        addView(countView)
        addView(progressView, LayoutParams(LayoutParams.MATCH_PARENT, (8 * resources.displayMetrics.density).toInt()))
    }

    fun refresh() {
        currentProgress = selectedCount
        maxProgress = pollCount
        updateProgress()
    }

    fun updateProgress() {
        progressView.filledSegmentCount = currentProgress
        progressView.invalidate()
        countView.text = "$currentProgress/$maxProgress"
    }
}
