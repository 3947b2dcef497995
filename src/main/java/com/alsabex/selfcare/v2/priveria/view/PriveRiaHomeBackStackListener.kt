/*
 * On each back stack change, asks the home fragment's view model for the summary view again, but
 * only while that fragment is on top of the back stack.
 */
package com.alsabex.selfcare.v2.priveria.view

import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel

class PriveRiaHomeBackStackListener (val fragment: PriveRiaHomeFragment) :
        FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        if (fragment.isCurrentOnBackStackTop) {
            (fragment.getViewModel() as PriveRiaViewModel).dispatch(PriveRiaViewModel.PriveRiaEvent.ViewSummary, false)
        }
    }

}
