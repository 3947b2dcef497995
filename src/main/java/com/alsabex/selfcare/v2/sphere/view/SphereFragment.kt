package com.alsabex.selfcare.v2.sphere.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.commit
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The travel card's entry (the "sphere" link, screen 12000, looked up as "SphereFragment"): loads
 * the user's Sphere home into the activity's SphereHomeViewModel, which the wallet's screens
 * share, and shows the dashboard that reads it.
 */
class SphereFragment : BaseFragment() {
    private val homeViewModel: SphereHomeViewModel by sharedViewModel()

    override fun getScreenTag(): String = "SphereFragment"

    override fun getInitialMessage(): String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.content_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.commit { replace(R.id.content_container, SphereDashboardFragment(), "SphereDashboardFragment") }
        }
        homeViewModel.refresh()
    }
}
