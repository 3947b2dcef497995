/*
 * Counter over Int entries that labels the selection with a singular or plural string. It
 * publishes every selection to a subject shared process-wide.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.kddi.kdla.jp.R
import io.reactivex.subjects.PublishSubject
import app.ui2.CustomCounter

/**
 * Subclass of the [CustomCounter] used to pick the number of SIMs to show to the user.
 */
class IntegerCounterView(context: Context, attrs: AttributeSet) : CustomCounter<Int>(context, attrs, 0) {
    override fun updateButtons(index: Int) {
        super.updateButtons(index)
        // Any entry of 1 or less, including 0, takes the singular string. Example: entry 3 gives
        // "3 " followed by the plural string.
        if (entries[index] > 1) {
            value?.text = "${entries.get(index)} ${context.getString(R.string.sims)}"
        } else {
            value?.text = "${entries.get(index)} ${context.getString(R.string.sim)}"
        }
        value?.setTextAppearance(R.style.Base_TextAppearance_AppCompat_Title)
        SelectionHolder.subject.onNext(entries.get(index))
    }

    /**
     * A single subject for all instances; a PublishSubject delivers only to observers subscribed
     * at emission time and replays nothing.
     */
    internal object SelectionHolder {
        val subject: PublishSubject<Int> = PublishSubject.create()
    }
}
