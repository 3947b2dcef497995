/*
 * When the back stack changes and the details fragment is on top again, asks its view model to
 * reload that plan's details using the fragment's stored plan and promotion ids.
 */
package com.alsabex.selfcare.v2.changeplan.view

import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.changeplan.viewmodel.ChangePlanViewModel.Event2.ShowPlanDetails

class PlanDetailsBackStackListener(private val fragment: PlanDetailsFragment) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        if (fragment.isCurrentOnBackStackTop) {
            fragment.getViewModel().dispatch(ShowPlanDetails(fragment.planId, fragment.promotionId), false)
        }
    }
}
