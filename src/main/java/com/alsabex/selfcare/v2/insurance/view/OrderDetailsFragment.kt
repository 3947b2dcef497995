/*
 * Shows the order details step of the insurance buy flow and starts checkout. Its buy view model
 * is scoped to the parent fragment, so the card details and the PreHookReady user are shared with
 * that fragment, while the insurance home data comes from a view model shared across the activity.
 * onCreateView caches the views. onViewCreated then wires the observers, triggers the card check
 * and the home fetch, and sets up the price, the terms checkbox and the confirm button. Terms text
 * links pass a button's action to the host activity, which must implement ActionListener.
 */
package com.alsabex.selfcare.v2.insurance.view

import insurance.tracking.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import com.alsabex.api.model.common.Action
import android.widget.TextView
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel.ViewState
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceViewModel
import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView
import com.kddi.kdla.jp.R
import app.dispatch2.ActionListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderDetailsFragment : MVVMBaseFragment() {
    override fun getInitialMessage(): String = "OrderDetailsFragment"
    /**
     * The view model is kept in the parent fragment's store, and requireParentFragment throws if
     * this fragment is not nested in another.
     */
    internal val viewModel: InsuranceBuyViewModel by viewModel(ownerProducer = { requireParentFragment() })

    override fun getViewModel() = viewModel
    private val sharedViewModel: InsuranceViewModel by sharedViewModel()
    /**
     * These view references are filled in onCreateView and each use is null-safe, so a callback
     * that runs without them does nothing.
     */
    private var nameView: TextView? = null
    private var nricView: TextView? = null
    private var priceView: TextView? = null
    private var paymentMethodView: PaymentMethodView? = null
    private var termsCheckBox: CheckBox? = null
    private var termsTextView: TextView? = null
    private var coverageView: TextView? = null
    private var confirmButton: TextView? = null
    internal val injectedService: AnalyticsTracker by inject()
    override lateinit var actionListener: ActionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ActionListener, or this cast throws and attach fails;
        // it is set here so the terms links can use it later.
        actionListener = context as ActionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_insurance_order_details, container, false)
        nameView = layout.findViewById(R.id.tvName)
        nricView = layout.findViewById(R.id.tvNric)
        priceView = layout.findViewById(R.id.tvPrice)

        paymentMethodView = layout.findViewById(R.id.pmvItem)

        termsCheckBox = layout.findViewById(R.id.cbTermsAndCondition)

        termsTextView = layout.findViewById(R.id.tvTermsAndCondition)
        coverageView = layout.findViewById(R.id.tvCoverage)

        confirmButton = layout.findViewById(R.id.btnConfirm)

        return inflateBaseLayout(inflater, layout, container, false, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        injectedService.trackDetailsView()

        viewModel.isInitialLoading.value = false
        viewModel.checkCardDetails()
        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and attach again when it is recreated.
        viewModel.cardDetails.observe(viewLifecycleOwner) {
            paymentMethodView?.setIcon(it.holderName)
            paymentMethodView?.setNumber(it.cardNo)
        }
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            // Only PreHookReady fills the name and ID fields; any other state leaves their text
            // unchanged.
            when (it) {
                is ViewState.PreHookReady -> {
                    nameView?.text = it.preHook.user?.name
                    nricView?.text = it.preHook.user?.identity?.number
                }
                else -> {}
            }
        }
        sharedViewModel.insuranceHomeData.observe(viewLifecycleOwner) {
            // Only the unsubscribed and unavailable states touch the terms text and the coverage;
            // any other state, or a null one, leaves both unchanged.
            when (it.status?.state) {
                "unsubscribed",
                "unavailable" -> {
                    termsTextView?.run {
                        // Either entry may be null; the title check below skips null buttons and
                        // buttons that have no title.
                        val actionList = listOf(
                            it.status?.actions?.buttons?.primary,
                            it.status?.actions?.buttons?.secondary
                        )
                        // Make each button title found in the terms text clickable
                        val spannable = SpannableString(text)
                        actionList.forEach { action ->
                            val span = PlanUpgradeView(this@OrderDetailsFragment, action)
                            action?.title?.let { actionText ->
                                val position = text.toString().indexOf(actionText)
                                // A title that is not in the text adds no span.
                                if (position != -1) {
                                    spannable.setSpan(
                                        span,
                                        position,
                                        position + actionText.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                        }
                        // Without LinkMovementMethod, the TextView does not pass taps on to
                        // ClickableSpan.onClick.
                        movementMethod = LinkMovementMethod.getInstance()
                        // BufferType.SPANNABLE keeps the spans in the text that is shown.
                        setText(spannable, TextView.BufferType.SPANNABLE)
                    }
                    // The coverage text comes from the summary; a missing summary sets null text.
                    coverageView?.text = it.status?.actions?.summary?.text
                }
            }
        }
        // Requests the home data that the observer above handles.
        sharedViewModel.getInsuranceHome()

        priceView?.text = arguments?.getString("insurance_value")
        // The listener reacts only to changes, so until the first tick the confirm button keeps
        // whatever state the layout gives it.
        termsCheckBox?.setOnCheckedChangeListener(PlanUpgradePresenterContract(this))

        confirmButton?.setOnClickListener {
            viewModel.checkout()
        }
    }

    override fun getScreenTag(): String = "OrderDetailsFragment"

    /** The tracker of this screen's taps, as the merged click listeners read it. */
    val orderTracker: AnalyticsTracker get() = injectedService

    /** A terms link: a tap hands the button's action to the host. */
    private class PlanUpgradeView(val fragment: OrderDetailsFragment, val button: Action.Button?) : ClickableSpan() {
        override fun onClick(widget: View) {
            // actionListener is set in onAttach, so it is ready before any link tap; a null button
            // passes on a null action.
            fragment.actionListener.onActionResult(button?.action, null)
        }
    }

    /** The terms checkbox: the confirm button is enabled only while it is ticked. */
    private class PlanUpgradePresenterContract(val fragment: OrderDetailsFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // confirmButton is read again on each change, so this acts on the current view and
            // does nothing when there is none.
            fragment.confirmButton?.isEnabled = isChecked
        }
    }

    companion object {
        const val TAG = "OrderDetailsFragment"
    }
}
