/*
 * Replaces the adapter's items with an unmodifiable copy of the new list and redraws everything;
 * it is used when there is no old list to diff against.
 */
package com.alsabex.selfcare.v2.widgets

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Collections

internal class ListSubmitLambda(private val adapter: RxRecyclerAdapter<Any, RecyclerView.ViewHolder>, private val newList: List<Any>?) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        if (newList != null) {
            adapter.items = Collections.unmodifiableList(ArrayList(newList))
            adapter.notifyDataSetChanged()
        }
    }

}
