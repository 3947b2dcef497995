/*
 * Shows the order details step of a passport rebuy: a feature list, a learn-more link, a payment
 * method view and a confirm button. onCreateView inflates the layout and fills the lateinit view
 * fields, which onViewCreated then wires to a view model shared through the parent fragment.
 * Confirming calls checkout on that view model, and the view model's state and card details are
 * observed for as long as this view exists.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView
import com.kddi.kdla.jp.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.feature.intro.SphereIntroAdapter
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.selfcare.discover.movies.MoviesLiveDataObserver
import com.alsabex.selfcare.dreamplan.TaggedObserver

class RebuyOrderDetailsFragment : MVVMBaseFragment() {

    /**
     * The view model is scoped to the parent fragment, so sibling fragments under the same parent,
     * such as RebuyProcessingFragment, get the same instance and state.
     */
    private val mViewModel: SpherePassportRebuyViewModel by viewModel(
        ownerProducer = { requireParentFragment() }
    )

    lateinit var featuresList: RecyclerView
    lateinit var learnMoreText: TextView
    lateinit var confirmButton: Button
    lateinit var paymentMethodView: PaymentMethodView

    val featureAdapter = SphereIntroAdapter()

    override fun getScreenTag() = "RebuyOrderDetailsFrag"

    override fun getInitialMessage(): String? = "RebuyOrderDetailsFrag"

    override fun getViewModel(): BaseViewModel<*> = mViewModel

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view fields are assigned here because onViewCreated reads them, and reading a
        // lateinit field before it is assigned throws.
        return inflater.inflate(R.layout.fragment_sphere_rebuy_order_details, container, false)
            .apply {
                featuresList = findViewById(R.id.rvFeatures)
                learnMoreText = findViewById(R.id.tvLearnMore)
                confirmButton = findViewById(R.id.btnConfirm)
                paymentMethodView = findViewById(R.id.pmvItem)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(mViewModel) {
            // Card details are requested only when a card number is present and empty; a null
            // value, null card or null number skips the call.
            if (cardDetails.value?.cardNo?.isEmpty() == true) {
                checkCardDetails()
            }
        }
        learnMoreText.setOnClickListener(ActionClickListener(18, this))
        confirmButton.setOnClickListener { mViewModel.checkout() }

        with(mViewModel) {
            // Tying these observers to viewLifecycleOwner removes them when the view is destroyed,
            // so a recreated view does not register duplicates.
            state.observe(viewLifecycleOwner, MoviesLiveDataObserver(10, this@RebuyOrderDetailsFragment))
            cardDetails.observe(viewLifecycleOwner, TaggedObserver(11, this@RebuyOrderDetailsFragment))
        }
    }
}
