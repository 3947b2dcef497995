/*
 * Handles text changes in the support search bar. Null or empty text hides the progress bar and
 * clears the listed articles without emitting; any other text shows progress and is pushed to the
 * emitter feeding the debounced search.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import io.reactivex.ObservableEmitter

internal class SearchTextChangedCallback(
    val fragment: SupportSearchFragment,
    val subscriber: ObservableEmitter<String>
) : (CharSequence?, Int, Int, Int) -> Unit {
    override fun invoke(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        if (charSequence.isNullOrEmpty()) {
            fragment.searchProgress.visibility = View.GONE
            fragment.searchAdapter?.setArticles(emptyList())
        } else {
            fragment.searchProgress.visibility = View.VISIBLE
            subscriber.onNext(charSequence.toString())
        }
    }
}
