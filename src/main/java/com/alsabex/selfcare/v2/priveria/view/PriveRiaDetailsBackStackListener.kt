/*
 * On every back stack change, reloads the details for fragment.childSIN by dispatching
 * ViewDetails. It does not check which fragment is on top.
 */
package com.alsabex.selfcare.v2.priveria.view

import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel

class PriveRiaDetailsBackStackListener(val fragment: PriveRiaDetailsFragment) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        //reload details
        (fragment.viewModel.value as PriveRiaViewModel).dispatch(PriveRiaViewModel.PriveRiaEvent.ViewDetails(fragment.childSIN), false)
    }
}
