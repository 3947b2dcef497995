/*
 * Supplies a pager with a single CancelTerminationSuccessFragment that gets the perk and its title
 * as arguments under the keys "perk" and "perkTitle".
 */
package miderix

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alsabex.selfcare.ui.dialog.canceltermination.pager.fragments.CancelTerminationSuccessFragment

class CancelPerksPagerAdapter(
    manager: FragmentManager,
    private val perk: String,
    private val perkTitle: String
) : FragmentPagerAdapter(manager, 0) {

    override fun getCount(): Int = 1

    /**
     * Builds a new fragment on each call; any position other than 0 throws, and a count of 1 keeps
     * the pager from asking for one.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> CancelTerminationSuccessFragment().apply {
            arguments = Bundle().apply {
                putString("perk", perk)
                putString("perkTitle", perkTitle)
            }
        }
        else -> throw RuntimeException("Invalid number of items (expected: 1)")
    }
}
