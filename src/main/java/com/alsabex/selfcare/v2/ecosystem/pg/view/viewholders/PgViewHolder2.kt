package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.content.Context

/**
 * A row of a list of named deep links (ClickDispatcher 12): a tap reports the row's one-based
 * position and name to the list's listener, then opens the row's deep link.
 */
interface PgViewHolder2 {
    val context: Context
    val clickListener: ItemClickListener

    fun getItem(): Item

    fun getAdapterPosition(): Int

    interface Item {
        fun getName(): String?
        fun getDeeplink(): String?
    }

    interface ItemClickListener {
        fun onItemClicked(position: Int, name: String?)
    }
}
