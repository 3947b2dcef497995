/*
 * When the back stack changes and the plan list fragment is on top again, asks its view model to
 * load the summary again.
 */
package com.alsabex.selfcare.v2.changeplan.view

import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.changeplan.viewmodel.ChangePlanViewModel.Event2.LoadSummary

class PlanListBackStackListener(private val fragment: PlanListFragment) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        if (fragment.isCurrentOnBackStackTop) {
            fragment.getViewModel().dispatch(LoadSummary, false)
        }
    }
}
