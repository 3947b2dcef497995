/*
 * Runs the callback only when the adapter reports a whole-data change.
 */
package com.alsabex.selfcare.util

import androidx.recyclerview.widget.RecyclerView

class AdapterChangeObserver(private val callback: () -> Unit) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        callback()
    }
}
