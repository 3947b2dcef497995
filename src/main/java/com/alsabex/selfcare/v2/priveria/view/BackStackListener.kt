/*
 * Reacts to back stack changes in one of two ways picked by kind, so one listener class serves
 * both the order summary fragment and the main activity.
 */
package com.alsabex.selfcare.v2.priveria.view

import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaOrderSummaryViewModel
import com.alsabex.selfcare.v2.main.MainActivity

// kind 0: target is a PriveRiaOrderSummaryFragment; any other kind: target is the MainActivity
class BackStackListener(val kind: Int,  val target: Any): FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        when (kind) {
            0 -> {
                (target as PriveRiaOrderSummaryFragment).let {
                    // Only when that fragment is on top does it request a fresh order status, so
                    // other back stack changes cause no reload.
                    if (it.isCurrentOnBackStackTop) {
                        it.viewModel.dispatch(PriveRiaOrderSummaryViewModel.OrderSummaryEvent.OrderStatusRequest, false)
                    }
                }
            }
            else -> {
                (target as MainActivity).supportFragmentManager.findFragmentByTag(
                        "m"
                ).let {
                    (it as? BonusFragment)?.refreshActiveBonusCard()
                }
            }

        }
    }
}
