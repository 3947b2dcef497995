package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import androidx.fragment.app.Fragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The card's manage-account screen: its options list, its view model and the home's shared one. */
class SphereManageAccountFragment : Fragment() {

    val viewModel by viewModel<SphereManageAccountViewModel>()
    val sphereHomeViewModel by sharedViewModel<SphereHomeViewModel>()
    lateinit var _adapter: AccountOptionsAdapter
}
