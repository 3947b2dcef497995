/*
 * Selects the card a scroll settles on: when the list becomes idle, the first visible position
 * goes to updateSelectedItem, which ignores -1 and unchanged positions.
 */
package com.alsabex.selfcare.v2.ecosystem.orderhistory

import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.ecosystem.orderhistory.OrderHistoryChildFragment.Companion.updateSelectedItem

class OrderHistoryScrollListener(private val fragment: OrderHistoryChildFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.updateSelectedItem(fragment.layoutManager.findFirstVisibleItemPosition())
        }
    }
}
