/*
 * Compares items for DiffUtil using equals for both checks, so an item whose contents change
 * counts as removed and reinserted.
 */
package com.alsabex.selfcare.v2.widgets

import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback(private val oldList: List<Any>, private val newList: List<Any>) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(i: Int, i2: Int): Boolean {
        return oldList[i] == newList[i2]
    }

    override fun areContentsTheSame(i: Int, i2: Int): Boolean =
        oldList[i] == newList[i2]

}
