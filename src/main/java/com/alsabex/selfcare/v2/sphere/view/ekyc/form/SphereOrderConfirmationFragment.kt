/*
 * Shows the order confirmation screen, with a feature list fed from the activity-shared
 * SphereHomeViewModel, a checkout button labelled with the passport product price, and an order
 * number view filled from SessionStore. The layout is inflated in onCreateView and wired in
 * onViewCreated, which also records the view through the LoadingController. The close button goes
 * through the activity's back dispatcher.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.kddi.kdla.jp.R
import databinding.FragmentSphereOrderConfirmationBinding
import app.feature.intro.SphereIntroAdapter
import app.ui.FragmentFactory
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.selfcare.discover.movies.ChangeObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import jalvanix.LoadingController
import app.user.SessionStore

class SphereOrderConfirmationFragment : BaseFragment() {

    companion object {}

    override fun getInitialMessage(): String = "SphereOrderConfirmationFragment"

    private lateinit var binding: FragmentSphereOrderConfirmationBinding
    /**
     * Null when the host activity does not implement FragmentFactory.
     */
    private var listener: FragmentFactory? = null
    private val homeViewModel by sharedViewModel<SphereHomeViewModel>()
    private val userProfile: SessionStore by inject()
    internal val tracker: LoadingController by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? FragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This must run before onViewCreated, which reads binding; reading the lateinit earlier
        // throws.
        binding = FragmentSphereOrderConfirmationBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val orderRv = binding.orderRv
        orderRv.layoutManager = LinearLayoutManager(orderRv.context)
        // The adapter field is set at construction, so it already exists here and outlives a
        // recreated view.
        orderRv.adapter = adapter
        orderRv.addItemDecoration(SpacingItemDecoration(8f, 4f, 8f, 4f))
        // Going through the dispatcher lets any registered back callbacks handle the close first.
        binding.close.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // Tied to the view lifecycle, so the observer is dropped with the view and is not
        // duplicated when the view is recreated. It lists the features and keeps the tutorial cards.
        homeViewModel.productFeaturesLiveData.observe(viewLifecycleOwner, ChangeObserver(7, this))
        // Any missing link, such as no dashboard value or no "passport" key, makes this null, and
        // that null is then passed to the format string.
        val passportPrice = homeViewModel.dashboardLiveData.value?.getShopProducts()?.get("passport")?.price?.format(false)
        binding.checkout.text = getString(R.string.email_kyc_confirmation_buy_now, passportPrice)
        // Buying hands the step's result (and the tutorial cards) to the eKYC host.
        binding.checkout.setOnClickListener(ActionClickListener(17, this))
        binding.orderNumber.setIcon(userProfile.sessionToken)
        binding.orderNumber.setNumber(userProfile.deviceKey)

        // Runs on every view creation, so a view recreated from the back stack is tracked again.
        tracker.trackViewOrderDetail()
        super.onViewCreated(view, savedInstanceState)
    }

    internal val adapter = SphereIntroAdapter()

    override fun getScreenTag(): String? = getInitialMessage()

}
