/*
 * Runs the secondary SIM order screen, where the user enters a delivery address in an address card
 * and picks a delivery slot. The order button is enabled only when both are complete. Address
 * edits and the slot returned through onActivityResult are written into the view model, and the
 * ordering refresh later reads them from there. Creating the view starts the first refresh, which
 * loads the prehook. State changes are observed for logging and by a fragment change observer.
 */
package com.alsabex.selfcare.v2.secondarysim.view.productdescription

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import analytics.secondarysim.SecondarySimEvents
import app.deeplink.DeeplinkRouter
import com.alsabex.selfcare.discover.dailypack.DailyPackClickListener
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.FragmentChangeObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.widget.SelectorErrorView
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlockLayout
import com.kddi.kdla.jp.R
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SecondarySimOrderFragment : MVVMBaseFragment() {

    private val orderViewModel: SecondarySimOrderViewModel by viewModel()
    val instrumentation: SecondarySimEvents by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    lateinit var mDeeplinkContainer: DeeplinkRouter.DeeplinkContainer
    var loadingDialog: DiscountAddonItem? = null

    companion object FACTORY {
        fun newInstance(bundle: Bundle?): SecondarySimOrderFragment =
            SecondarySimOrderFragment().apply { arguments = bundle }
    }

    override fun getInitialMessage(): String {
        return ""
    }

    lateinit var deliverySlotSelector : SelectorErrorView
    lateinit var addressCard : SphereAddressBlockLayout
    lateinit var orderNow : Button

    override fun getViewModel(): SecondarySimOrderViewModel {
        return orderViewModel
    }

    override fun getScreenTag(): String {
        return "SecondarySimOrderFragment"
    }

    /**
     * Any result other than RESULT_OK returns here before super is called, whatever the request
     * code. Request 1 carries the chosen DeliverySlot under "selected_time_slot". Its text is the
     * date, then ", ", then the time slot.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when { resultCode != Activity.RESULT_OK -> return
            1 == requestCode -> {
                val timeSlot =
                    data?.getParcelableExtra<DeliverySlot>("selected_time_slot")
                deliverySlotSelector.setText(timeSlot?.date+", "+timeSlot?.timeSlot)
                deliverySlotSelector.setShowError(false)
                getViewModel().selectedDeliverySlot = timeSlot
                updateOrderButtonState()
                instrumentation.trackTimeSlotSelected(timeSlot.toString())
            }
            // For request 57005 the loading dialog, if set, is dismissed before the result is
            // passed to super.
            57005 == requestCode -> {
                loadingDialog?.dismiss()
                super.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement DeeplinkRouter.DeeplinkContainer; otherwise this cast
        // throws ClassCastException at attach time.
        mDeeplinkContainer = context as DeeplinkRouter.DeeplinkContainer
    }


    fun updateOrderButtonState(){
        val zipcode = getViewModel().deliveryAddress?.zipcode ?: ""
        val line1 = getViewModel().deliveryAddress?.addressLine1 ?: ""
        val block = getViewModel().deliveryAddress?.block ?: ""
        val unitNumber = getViewModel().deliveryAddress?.unit ?: ""
        val deliverySlot = getViewModel().selectedDeliverySlot

        orderNow.isEnabled = (zipcode.isNotEmpty() && line1.isNotEmpty() && block.isNotEmpty() && unitNumber.isNotEmpty() && deliverySlot!=null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resizes the window for the soft keyboard so the address fields can stay in view; the
        // mode is set on the host activity's window, not only on this fragment.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        val view = inflater.inflate(R.layout.fragment_secondary_sim_order, container, false)
        return createView(inflater, view, container, getViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deliverySlotSelector = view.findViewById(R.id.delivery_slot_selector)
        addressCard = view.findViewById(R.id.address_card)
        orderNow = view.findViewById(R.id.order_now)
        showDialogOnError = true
        getViewModel().stateLiveData.observe(viewLifecycleOwner) { newState ->
            when (newState) {
                is SecondarySimOrderViewModel.SecondarySimOrderViewModelState.PreHookLoaded -> Unit
                is SecondarySimOrderViewModel.SecondarySimOrderViewModelState.OrderPlaced -> {
                    trace(getScreenTag(), "Show the thank you screen")
                }
            }
        }

        getViewModel().stateLiveData.observe(viewLifecycleOwner, FragmentChangeObserver(this, 6))
        getViewModel().isFirstVisit.postValue(false)

        deliverySlotSelector.setOnClickListener(DailyPackClickListener(17, this))

        addressCard._zipcodeEditText.onFocusChangeListener = ZipcodeFocusListener(this)

        addressCard.setOnAddressUpdateCallback(object : (Address) -> Unit {
            // isFirstCallback lives in this callback object, so the delivery info click is tracked
            // once per created view, on the first address update. Every update is still stored and
            // rechecks the button.
            var isFirstCallback = true

            override fun invoke(address: Address) {
                if (isFirstCallback) {
                    isFirstCallback = false
                    instrumentation.trackDeliveryInfoClick()
                }
                getViewModel().deliveryAddress = address
                updateOrderButtonState()
            }
        })

        // With status at its default prehook step, this refresh loads the prehook, which fills the
        // view model's slots, reference and address.
        getViewModel().refresh(false)
        instrumentation.trackDeliveryClick()
    }

    /** Logs a step of the order screen under the given tag. */
    private fun trace(tag: String?, message: String) = AppLogger.tag(tag).log(message)
}
