/*
 * Drives a card order form whose state lives in a view model shared with the parent fragment.
 * onCreateView reads the order type and reference ids from the arguments into that view model and
 * switches on one section flag. onViewCreated then sets up two directions of flow. Observers copy
 * view-model LiveData into the views, and listeners push user edits back and call validateForm.
 * Delivery slot and delivery reason are picked on another screen opened with request codes 1 and
 * 2, and onActivityResult stores what comes back. Submitting validates first and sends the order
 * only when canSubmitLiveData is true.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import app.widget.GenderSpinnerAdapter
import app.widget.ShopCountrySpinnerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.applyTextStyles
import com.alsabex.selfcare.util.bindRequiredFieldWatcher
import com.alsabex.selfcare.util.setTextChangeListener
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.kddi.kdla.jp.R
import app.ui.binding.PersonalDetailsBinding
import app.ui.binding.PersonalDetailsBindingImpl
import androidx.databinding.DataBindingUtil
import jalvanix.LoadingController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastHelper

class SphereCardOrderFragmentV2 : MVVMBaseFragment() {
    companion object {
        /**
         * Argument key holding an OrderType ordinal. It is read with getInt, so a missing key
         * gives 0, which is ORDER.
         */
        const val KEY_ORDER_TYPE = "order_type_code"
    }

    /**
     * ownerProducer scopes the view model to the parent fragment, so fragments under the same
     * parent share one instance and its state. requireParentFragment throws if this fragment is
     * not nested. JvmName renames the generated getter so it does not clash with the
     * getViewModel() override.
     */
    @get:JvmName("viewModelDelegate") // getViewModel() is the screen's own override
    private val viewModel: SphereCardOrderViewModelV2 by viewModel(ownerProducer = { requireParentFragment() })

    override fun getViewModel(): SphereCardOrderViewModelV2 = viewModel

    /**
     * Koin-injected loading controller; this class only calls its tracking methods.
     */
    private val progressDialog by inject<LoadingController>()

    override fun getScreenTag(): String = SphereCardOrderFragmentV2::class.java.simpleName

    override fun getInitialMessage(): String = ""

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PersonalDetailsBinding

    /**
     * Constants are looked up by ordinal from the arguments, so reordering them changes what a
     * stored int means.
     */
    enum class OrderType {
        ORDER, REDELIVERY, LOST_CARD
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Always adjust resize for this screen for the keyboard shown
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding = PersonalDetailsBindingImpl(DataBindingUtil.getDefaultComponent(), inflater.inflate(R.layout.fragment_sphere_card_order_v2, container, false))

        // An ordinal outside 0..2 throws ArrayIndexOutOfBoundsException. Absent arguments or an
        // absent key both fall back to 0 (ORDER).
        val orderType = OrderType.values()[arguments?.getInt(KEY_ORDER_TYPE) ?: 0]

        // Each type sets exactly one flag. For example, ORDER sets showLostCardLiveData, which the
        // observer below turns into the personal-detail fields being shown.
        viewModel.apply {
            this.orderType = orderType
            when (orderType) {
                OrderType.ORDER -> showLostCardLiveData.value = true
                OrderType.REDELIVERY -> showRedeliveryLiveData.value = true
                OrderType.LOST_CARD -> showOrderLiveData.value = true
            }
        }

        // Set titles
        binding.titleText.setText(
            getString(
                when (orderType) {
                    // ORDER also clears loading and records a tracking event while the title is
                    // resolved. LOST_CARD reaches else and shares the reorder title with
                    // REDELIVERY.
                    OrderType.ORDER -> {
                        viewModel.loadingLiveData.postValue(false)
                        progressDialog.trackViewOrderDetail()
                        R.string.email_kyc_order_title
                    }
                    OrderType.REDELIVERY -> R.string.email_kyc_reorder_title
                    else -> R.string.email_kyc_reorder_title
                }
            )
        )

        // Each reference is copied only when its key is present. A missing key leaves whatever
        // value the shared view model already held.
        arguments?.getString("sphere_product_id")?.run {
            viewModel.primaryRef = this
        }
        arguments?.getString("passport_product_id")?.run {
            viewModel.secondaryRef = this
        }
        arguments?.getString("order_id")?.run {
            viewModel.orderRef = this
        }

        // postValue is asynchronous; the loading observer attached in onViewCreated receives the
        // latest value once it starts observing.
        viewModel.loadingLiveData.postValue(false)

        return createView(inflater, binding.root, container, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A GeneralServiceException shows its own message, and any other error shows a generic
        // one. Incomplete only records a tracking event, and every other state is ignored.
        viewModel.viewStateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SphereCardOrderViewModelV2.ViewState.Idle -> Unit
                is SphereCardOrderViewModelV2.ViewState.Error -> if (state.error is GeneralServiceException) {
                    context?.let {
                        ToastHelper.show(it, state.error.message)
                    }
                } else {
                    context?.let {
                        ToastHelper.show(it, getString(R.string.dialog_error_message_unknown))
                    }
                }
                is SphereCardOrderViewModelV2.ViewState.Incomplete -> {
                    progressDialog.trackViewBrokenForm()
                }
                else -> Unit
            }
        }

        // Every emission builds a new adapter and listener, so a fresh country list replaces the
        // spinner's adapter.
        viewModel.countriesLiveData.observe(viewLifecycleOwner) {
            binding.nationalitySpinner.apply {
                val dataAdapter = ShopCountrySpinnerAdapter(context, it).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_item)
                }
                setAdapter(dataAdapter)
                setSelectedListener(CountrySelectedListener(this@SphereCardOrderFragmentV2, this))
            }
        }

        context?.let {
            // The gender list is all User.Gender values in declaration order and is built once per
            // view.
            val dataAdapter = GenderSpinnerAdapter(
                it, User.Gender.values().toList()
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_item)
            }
            binding.genderSpinner.setAdapter(dataAdapter)
            binding.genderSpinner.setSelectedListener(
                GenderSelectedListener(this@SphereCardOrderFragmentV2)
            )
        }

        // Both selectors open the same navigator; only the request code tells onActivityResult
        // which result arrived. 1 means time slot and 2 means delivery reason, so changing a code
        // here needs the same change there.
        binding.deliverySlotSelector.setOnClickListener {
            TimeSlotNavigator().navigateTo(
                this@SphereCardOrderFragmentV2,
                requestCode = 1
            )
        }

        binding.deliveryReasonSelector.setOnClickListener {
            TimeSlotNavigator().navigateTo(
                this@SphereCardOrderFragmentV2,
                requestCode = 2
            )
        }
        binding.root.findViewById<View>(R.id.btnTryAgain).setOnClickListener {
            // Retry calls refresh() with its default argument, unlike the refresh(false) at the
            // end of setup.
            viewModel.refresh()
        }

        binding.orderNowButton.setOnClickListener {
            // Validation runs right before canSubmitLiveData.value is read. The read sees the new
            // result only if validateForm updates the value synchronously.
            viewModel.validateForm()
            if (viewModel.canSubmitLiveData.value == true) {
                // The addresses come straight from the two cards, the email from the edit text,
                // the reason from LiveData and the slot from a plain view-model field.
                viewModel.submitOrder(
                    address = binding.addressCardLayout.address,
                    billingAddress = binding.residentialAddressCard.address,
                    selectedDeliveryReason = viewModel.deliveryReasonLiveData.value,
                    deliverySlot = viewModel.deliverySlot,
                    email = binding.emailEditText.text.toString()
                )
                // The order is placed from the host's next steps (order confirmation, loader).
                DispatchingClickListener(15, this).onClick(it)
            }
        }

        // Each address edit is stored and revalidated, so the submit button's enabled state
        // follows the cards.
        binding.addressCardLayout.setOnAddressUpdateCallback { address ->
            viewModel.address = address
            viewModel.validateForm()
        }

        binding.residentialAddressCard.setOnAddressUpdateCallback { billingAddress ->
            viewModel.billingAddress = billingAddress
            viewModel.validateForm()
        }

        // Observe the availability of lost card and order field
        viewModel.showLostCardLiveData.observe(viewLifecycleOwner) { showLostCard ->
            binding.apply {
                // The name row is shown when either flag is true. The showOrder observer applies
                // the same OR, so the result does not depend on which flag emits last.
                nameLayout.isVisible = showLostCard || (viewModel.showOrderLiveData.value == true)
                fullNameLayout.isVisible = showLostCard
                conformationCheckBox.isVisible = showLostCard
                emailLayout.isVisible = showLostCard
                genderSpinner.isVisible = showLostCard
                nationalitySpinner.isVisible = showLostCard
                dobLayout.isVisible = showLostCard
                nricLayout.isVisible = showLostCard
                fullNameLayout.isVisible = showLostCard
            }
        }
        viewModel.showOrderLiveData.observe(viewLifecycleOwner) { showOrder ->
            binding.nameLayout.isVisible =
                showOrder || (viewModel.showLostCardLiveData.value == true)
        }
        // While loading is true, the loadingError layout root is visible.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            binding.loadingError.root.isVisible = isLoading
        }
        // A null value counts as false and disables the button.
        viewModel.canSubmitLiveData.observe(viewLifecycleOwner) { canSubmit ->
            binding.orderNowButton.isEnabled = canSubmit == true
        }
        viewModel.showRedeliveryLiveData.observe(viewLifecycleOwner) { showRedelivery ->
            binding.deliveryReasonSelector.isVisible = showRedelivery
        }

        // Delivery reason of redelivery
        viewModel.deliveryReasonLiveData.observe(viewLifecycleOwner) { deliveryReason ->
            binding.deliveryReasonSelector.apply {
                // A null reason puts the selector into its error state and clears its text.
                setShowError(deliveryReason == null)
                setText(deliveryReason?.title)
            }
        }

        // Residential Address
        binding.residentialAddressCard.setResidential(true)
        viewModel.residentialAddressLiveData.observe(viewLifecycleOwner) { visible ->
            binding.residentialAddressCard.isVisible = visible
            binding.residentialAddressText.isVisible = visible
        }

        // Delivery time slot
        viewModel.emailLiveData.observe(viewLifecycleOwner) { email ->
            binding.deliverySlotSelector.apply {
                // The slot selector is driven by emailLiveData, which onActivityResult fills with
                // the chosen "date, time" text. Null or empty shows the error state.
                setShowError(email.isNullOrEmpty())
                setText(email)
            }
        }

        // Consent Check box
        viewModel.consentLiveData.observe(viewLifecycleOwner) { consent ->
            binding.conformationCheckBox.isChecked = consent == true
        }
        // Both user taps and consent updates from the observer above run this listener and
        // validateForm.
        binding.conformationCheckBox.setOnCheckedChangeListener { box, checked ->
            CheckedChangeListener(0, this).onCheckedChanged(box, checked)
            viewModel.validateForm()
        }

        // Personal details section

        viewModel.userLiveData.observe(viewLifecycleOwner) { user ->
            if (user != null) {
                // Email
                binding.emailEditText.setText(user.email)

                // Date of birth
                binding.dobEditText.setText(user.dob)

                // NRIC
                binding.nricEditText.setText(user.identity?.number)

                // Full Name
                binding.fullNameEditText.setText(user.name)

                //Nationality
                if (!user.nationality.isNullOrEmpty()) {
                    // The selection uses the index of countryLiveData within countriesLiveData,
                    // not user.nationality. It happens only if the countries have already loaded
                    // and the entry is found (index ≥ 0), and then the spinner is locked. A
                    // country list that arrives later does not redo this selection.
                    viewModel.countriesLiveData.value?.indexOf(
                        viewModel.countryLiveData.value
                    )?.takeIf { it >= 0 }?.run {
                        binding.nationalitySpinner.setSelection(this)
                        binding.nationalitySpinner.isEnabled = false
                    }
                }

                //Address
                user.address?.let {
                    // The delivery card receives the full address. The residential card gets only
                    // city and country, with its other five fields null.
                    binding.addressCardLayout.address = it

                    // Update the address to Resident card for city, country
                    binding.residentialAddressCard.address =
                        Address(it.city, it.country, null, null, null, null, null)
                }
            }
        }

        // Name field
        binding.nameEditText.bindRequiredFieldWatcher(R.string.sphere_shop_mandatory_field)
        // The watcher writes into recipientNameLiveData. The observer below writes back only when
        // the text differs, which stops setText from re-triggering the watcher in a loop.
        binding.nameEditText.setTextChangeListener { s, _, _, _ ->
            viewModel.recipientNameLiveData.value = s.toString()
            viewModel.validateForm()
        }

        viewModel.recipientNameLiveData.observe(viewLifecycleOwner) { name ->
            if (name != binding.nameEditText.text.toString()) {
                binding.nameEditText.setText(name)
            }
        }

        // Initial validation sets the button state from current data before refresh(false) loads
        // the form data.
        viewModel.validateForm()
        // The form's data (pre-hook: user, delivery slots, reasons; countries) loads as the screen opens.
        viewModel.refresh(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed result returns here and skips the final validateForm.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            2 -> {
                // The reason is null if the extra is absent, and the reason observer then shows
                // its error state.
                val selectedDeliveryReason =
                    data?.getParcelableExtra<DeliveryReason>("selected_delivery_reason")
                viewModel.deliveryReasonLiveData.value = selectedDeliveryReason

                binding.deliveryReasonDisclaimer.isVisible = true
                // A waived reason hides the order disclaimer. Otherwise both disclaimers show the
                // formatted currency and bold that same formatted string through applyTextStyles.
                if (selectedDeliveryReason?.isWaived == true) {
                    binding.deliveryReasonDisclaimer.text =
                        getString(R.string.email_kyc_order_delivery_disclaimer_waive)
                    binding.orderDisclaimer.isVisible = false
                } else {
                    binding.deliveryReasonDisclaimer.text = getString(
                        R.string.email_kyc_order_delivery_disclaimer_charge,
                        viewModel.currency?.format(false)
                    )
                    binding.deliveryReasonDisclaimer.applyTextStyles(
                        viewModel.currency?.format(false).toString() to Typeface.BOLD
                    )
                    binding.orderDisclaimer.isVisible = true
                    binding.orderDisclaimer.text = getString(
                        R.string.email_kyc_order_disclaimer_charge,
                        viewModel.currency?.format(false)
                    )
                    binding.orderDisclaimer.applyTextStyles(
                        viewModel.currency?.format(false).toString() to Typeface.BOLD
                    )
                }
            }
            1 -> {
                val deliverySlot = data?.getParcelableExtra<DeliverySlot>("selected_time_slot")
                // The slot text goes into emailLiveData, the LiveData that labels the slot
                // selector, while the slot object itself is kept for submitOrder.
                viewModel.emailLiveData.value = "${deliverySlot?.date}, ${deliverySlot?.time}"
                viewModel.deliverySlot = deliverySlot
            }
        }

        // Runs after either request code so the button reflects the new selection.
        viewModel.validateForm()
    }
}
