package com.alsabex.selfcare.v2.sphere.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.ui.FragmentFactory
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEkycFragment
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The travel card's entry (the "sphere" link, screen 12000, looked up as "SphereFragment"): loads
 * the user's Sphere home into the activity's SphereHomeViewModel, which the wallet's screens
 * share, and shows the dashboard that reads it. A user whose home is not yet enabled for Sphere
 * goes through the eKYC and card order (SphereEkycFragment, with the home's sphere and passport
 * products), which answers this screen with 200 and the tutorial cards that the dashboard shows.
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
            childFragmentManager.commit {
                replace(R.id.content_container, SphereDashboardFragment().apply { arguments = Bundle() }, "SphereDashboardFragment")
            }
        }
        homeViewModel.dashboardLiveData.observe(viewLifecycleOwner) { home ->
            if (home.isSphereEnabled || parentFragmentManager.findFragmentByTag("SphereEkycFragment") != null) return@observe
            val ekyc = SphereEkycFragment()
            ekyc.arguments = bundleOf(
                "sphere_product_id" to home.getShopProducts()?.get("sphere")?.id,
                "passport_product_id" to home.getShopProducts()?.get("passport")?.id,
            )
            ekyc.setTargetFragment(this, 200)
            (activity as? FragmentFactory)?.createFragmentForAddingToStack("SphereEkycFragment", ekyc)
        }
        homeViewModel.refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 200) return super.onActivityResult(requestCode, resultCode, data)
        val dashboard = childFragmentManager.findFragmentByTag("SphereDashboardFragment") as? SphereDashboardFragment
        data?.getParcelableArrayListExtra<Parcelable>("tutorial_cards")?.let { dashboard?.params?.putParcelableArrayList("tutorial_cards", it) }
        homeViewModel.refresh()
    }
}
