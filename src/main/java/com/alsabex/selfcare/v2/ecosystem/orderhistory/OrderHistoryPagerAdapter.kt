/*
 * Supplies the two pages of the order history; each page is a child fragment that gets its
 * position through the x-page argument, with 0 for upcoming and 1 for past.
 */
package com.alsabex.selfcare.v2.ecosystem.orderhistory

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class OrderHistoryPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    val context: Context = fragment.requireContext()

    override fun getItemCount(): Int = 2

    override fun getItemId(position: Int) = position + 1000L

    /**
     * Ids are positions shifted by 1000, so only 1000 and 1001 count as present;
     * FragmentStateAdapter uses this check to decide which saved fragments to keep.
     */
    override fun containsItem(itemId: Long): Boolean = itemId in 1000L until 1000L + itemCount

    override fun createFragment(position: Int): Fragment =
        OrderHistoryChildFragment().apply {
            arguments = Bundle().apply { putInt("x-page", position) }
        }
}
