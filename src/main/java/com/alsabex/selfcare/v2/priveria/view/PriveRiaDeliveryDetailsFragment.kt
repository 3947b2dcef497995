/*
 * Shows the delivery step of adding SIMs, where the user enters an address and picks a delivery
 * time slot before going on to the summary. On view setup it binds the widgets, wires listeners,
 * and dispatches LoadDeliveryDetails. The loaded state then arrives in handleData, which fills the
 * address card and attaches the summary click handler. Address edits and slot-picker results are
 * written into the view model, and each one re-checks whether the summary button may be enabled.
 */
package com.alsabex.selfcare.v2.priveria.view

import app.analytics3.AnalyticsEvents
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import com.alsabex.quilt.adapter.cadapters.ScreenClickListener
import com.alsabex.selfcare.discover.dailypack.ViewClickDispatcher
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.widget.SelectorErrorView
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlockLayout
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PriveRiaDeliveryDetailsFragment : MVVMBaseFragmentV2() {

    companion object {
        const val NO_REQUEST_CODE = 0
    }

    /**
     * This view model is scoped to the host activity by sharedViewModel, so the deliveryAddress
     * and selectedSlot written here are kept in the instance that other fragments of the same
     * activity receive.
     */
    private val addSimsViewModel: PriveRiaAddSimsViewModel by sharedViewModel()

    val injectedService: AnalyticsEvents by inject()

    override fun getLayoutResId() = R.layout.fragment_family_plan_delivery_details

    private lateinit var deliverySlotSelector: SelectorErrorView
    private lateinit var addressCard: SphereAddressBlockLayout
    lateinit var goToSummary: Button

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setSwipeRefreshEnabled(false)
        setToolbarVisible2(false)
        // This sets the soft-input mode on the whole activity window so the layout resizes while
        // the keyboard is open for the address fields. Nothing in this fragment restores the
        // previous mode.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        showDialog=true
        deliverySlotSelector = view.findViewById(R.id.delivery_slot_selector)
        addressCard = view.findViewById(R.id.address_card)
        goToSummary = view.findViewById(R.id.go_to_summary)

        deliverySlotSelector.setOnClickListener(ViewClickDispatcher(13, this))


        addressCard._zipcodeEditText.onFocusChangeListener = PriveRiaFocusChangeListener()
        var isFirstAddressUpdate = true
        // Every address edit replaces the stored address as a whole and then re-evaluates the
        // button, so the enabled state always reflects the latest edit.
        addressCard.setOnAddressUpdateCallback { updatedAddress ->
            if (isFirstAddressUpdate) {
                isFirstAddressUpdate = false
            }
            addSimsViewModel.deliveryAddress = updatedAddress
            updateGoToSummaryEnabled()
        }


        // The PreHookLoaded state produced by this load is handled in handleData, which is where
        // the address card first gets its data.
        addSimsViewModel.dispatch(PriveRiaAddSimsViewModel.AddSimsEvent.LoadDeliveryDetails, true)
        injectedService.trackPriveRiaDeliveryInfo()
    }

    override fun <T> handleData(responseObj: T) {
        when (responseObj) {
            is PriveRiaAddSimsViewModel.AddSimsState.PreHookLoaded -> {
                val addr = responseObj.preHook.delivery.address
                addressCard.address = addr
                updateGoToSummaryEnabled()
                // The summary click listener is attached only here, after the delivery details
                // have loaded, so taps before then have no handler from this fragment.
                goToSummary.setOnClickListener(ScreenClickListener(9, this))
            }
        }

    }


    override fun getScreenTag() = "PriveRiaDeliveryDetailsFragment"

    override fun getViewModel() = addSimsViewModel

    override fun getInitialMessage() = "PriveRiaDeliveryDetailsFragment"

    private fun updateGoToSummaryEnabled() {
        // The button is enabled only when zipcode, addressLine1, block and unit are all non-empty
        // and a slot is selected. A null address makes every check true for isNullOrEmpty, which
        // keeps the button disabled. For example, an empty block alone disables it.
        goToSummary.isEnabled =
            !addSimsViewModel.deliveryAddress?.zipcode.isNullOrEmpty()
            && !addSimsViewModel.deliveryAddress?.addressLine1.isNullOrEmpty()
            && !addSimsViewModel.deliveryAddress?.block.isNullOrEmpty()
            && !addSimsViewModel.deliveryAddress?.unit.isNullOrEmpty()
            && addSimsViewModel.selectedSlot != null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK returns early, so super never receives cancelled results
        // for any request code.
        if(resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Delivery time slot picker result
            10206 -> {
                // If data is null or has no extra, selectedSlot becomes null. Storing that null
                // keeps the summary button disabled.
                val selectedSlot: DeliverySlot? = data?.getParcelableExtra("selected_time_slot")
                deliverySlotSelector.setText("${selectedSlot?.date}, ${selectedSlot?.time}")
                deliverySlotSelector.setShowError(false)
                addSimsViewModel.selectedSlot = selectedSlot
                updateGoToSummaryEnabled()
            }
            // This case behaves the same as the else branch, since both delegate to super.
            57005 -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
