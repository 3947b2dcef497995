/*
 * Applies a precomputed DiffUtil result on the main thread. It swaps in an unmodifiable copy of
 * the new list before dispatching change events, so the item count already matches when the
 * adapter is notified.
 */
package com.alsabex.selfcare.v2.widgets

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Collections

internal class DiffResultLambda(
    private val adapter: RxRecyclerAdapter<Any, RecyclerView.ViewHolder>,
    private val diffResult: DiffUtil.DiffResult,
    private val newList: List<Any>?
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        if (newList != null) {
            adapter.items = Collections.unmodifiableList(ArrayList(newList))
            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
        }
    }
}
