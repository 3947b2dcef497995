/*
 * Keeps the seat screen marked visible to the user after back navigation. On every back stack
 * change it looks up the fragment in help_root_container of the seat fragment's activity, and if
 * that fragment is a SelectEventSeatFragment it sets its userVisibleHint to true.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.kddi.kdla.jp.R

class BackStackListener : FragmentManager.OnBackStackChangedListener {
    val seatFragment: SelectEventSeatFragment

    constructor(currentFragment: SelectEventSeatFragment) {
        seatFragment = currentFragment
    }

    override fun onBackStackChanged() {
        // Once the fragment is detached, activity is null and the change is ignored.
        if (seatFragment.activity?.supportFragmentManager != null) {
            val fragment: Fragment? = seatFragment.activity?.supportFragmentManager?.findFragmentById(R.id.help_root_container)
            // The fragment found may be a different instance from seatFragment, because the
            // container is looked up again on each change.
            if (fragment is SelectEventSeatFragment) {
                fragment.userVisibleHint = true
            }
        }
    }
}
