/*
 * Refreshes a screen whenever the fragment back stack changes, and the type code chooses which
 * screen. With DASHBOARD_5G the target must be a _5gDashboardFragment, which reloads its view
 * model only while it is at the top of the back stack. Any other code treats the target as a
 * LegacyDashboardActivity and refreshes the bonus card of its fragment tagged "m".
 */
package com.alsabex.selfcare.v2._5g.view

import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.v2._5g.viewmodel.FiveGViewModel
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity

class BackStackListener(val type : Int, val target: Any) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        when (type) {
            DASHBOARD_5G -> {
                // The cast throws ClassCastException if the target does not match the type code,
                // so callers must pass type and target as a matching pair.
                val dashboard = target as _5gDashboardFragment
                if (dashboard.isCurrentOnBackStackTop) {
                    dashboard.viewModel.dispatch(FiveGViewModel.UiState.Loading, false)
                }
            }

            else -> {
                val dashboard = target as LegacyDashboardActivity
                dashboard?.let {
                    var currentFragment: BonusFragment? = null
                    val fragment =
                        it.supportFragmentManager.findFragmentByTag("m")
                    // The refresh happens only when a fragment with that tag exists and is a
                    // BonusFragment; otherwise the change is ignored.
                    if (fragment is BonusFragment) {
                        currentFragment = fragment
                    }
                    currentFragment?.let {
                        it.refreshActiveBonusCard();
                    }
                }
            }
        }
    }

    companion object {
        /**
         * DASHBOARD, and any other value that is not DASHBOARD_5G, takes the else branch of
         * onBackStackChanged.
         */
        val DASHBOARD = 1
        val DASHBOARD_5G = 0
    }
}
