/*
 * Drives a screen where the user picks how many SIMs to add to a family plan and sees the monthly
 * price that results. onViewReady reads the parent and child identifiers from the arguments and
 * asks the view model for an eligibility check. handleData then handles three view-model states in
 * order: the eligibility result, the child count, and the product details. Each success dispatches
 * the next request. The counts from these states limit the counter's choices, and a subscription
 * to the counter's shared selection subject keeps the summary's SIM line and price up to date. The
 * Continue listener is set only after product details arrive.
 */
package com.alsabex.selfcare.v2.priveria.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.analytics3.AnalyticsEvents
import app.util.AppUtils

import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.commonui.views.PlanSummaryView
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.ui.widget.IntegerCounterView
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel.AddSimsEvent
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel.AddSimsState
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.referral3.Price
import netflix.ClickDispatcher

class PriveRiaAddSimsFragment : MVVMBaseFragmentV2() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the same instance and its state
     * are shared with other fragments of that activity.
     */
    internal val viewModel: PriveRiaAddSimsViewModel by sharedViewModel()

    override fun getViewModel() = viewModel
    val syncService: AnalyticsEvents by inject()

    private val layoutId = R.layout.fragment_family_plan_add_sims
    /**
     * Only ever cleared, never disposed, so it can take new subscriptions after each
     * EligibilityLoaded and after the view is rebuilt.
     */
    private val disposables = CompositeDisposable()
    /**
     * Used as a SKU when matching product details, and as the plan name and eligibility key.
     */
    private lateinit var parentSIN: String
    private lateinit var childSIN: String

    internal lateinit var planSummary: PlanSummaryView
    lateinit var btnContinue: Button
    private lateinit var component_sim_count: ConstraintLayout
    private lateinit var txtCurrentSimCount: TextView
    private lateinit var simCountSubtext: TextView
    private lateinit var textMultiSimInfo: TextView

    private lateinit var product_counter: IntegerCounterView
    private lateinit var txtMaxSimCounter: TextView
    /**
     * Until the counter emits, the summary and price use 1 new SIM.
     */
    var selectedSimCount = 1
    private var newSimCount = 0
    private var existingChildCount = 0
    /**
     * Written from availableSlots but not read anywhere in this class.
     */
    private var remainingSimSlots = 1
    private var maxSimCount = 1
    private var totalSimCount = 1
    /**
     * Both prices stay at zero until ProductDetailsLoaded finds matching products, so a counter
     * selection made earlier prices only at zero.
     */
    private var basePrice= Price(value = 0)
    private var pricePerSim = Price(value = 0)

    override fun getLayoutResId() = layoutId

    override fun getScreenTag() = "PriveRiaAddSimsFragment"

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setSwipeRefreshEnabled(false)
        setToolbarVisible(true)
        showErrorLayout = true
        initToolbarNavigation()
        setToolbarBackIcon()
        // A missing CHILD_SIN or PARENT_SIN argument makes !! throw, so newInstance must get a
        // Bundle with both keys.
        childSIN = requireArguments().getString("CHILD_SIN")!!
        parentSIN = requireArguments().getString("PARENT_SIN")!!
        // The family plan these SIMs are added to is the plan that the order names.
        viewModel.planName = parentSIN
        setToolbarTitle(resources.getString(R.string.family_plan_header_title))
        planSummary = view.findViewById(R.id.planSummary)
        btnContinue = view.findViewById(R.id.button)
        btnContinue.visibility = View.VISIBLE
        btnContinue.text = getString(R.string.continue_)
        component_sim_count = view.findViewById(R.id.component_sim_count)
        txtCurrentSimCount = view.findViewById(R.id.value)
        simCountSubtext = view.findViewById(R.id.subtitle)
        textMultiSimInfo = view.findViewById(R.id.textMultiSimInfo)
        product_counter = view.findViewById(R.id.product_counter)
        txtMaxSimCounter = view.findViewById(R.id.txtMaxSimCounter)

        // Starts the chain. Every later step runs from handleData as the view model emits states.
        viewModel.dispatch(PriveRiaAddSimsViewModel.AddSimsEvent.CheckEligibility(parentSIN), false)
        syncService.trackPriveRiaPurchase()
    }

    override fun <T> handleData(viewState: T) {
        when (viewState) {
            is AddSimsState.EligibilityResultLoaded -> {
                val eligibilityData = viewState.eligibilityData
                maxSimCount = eligibilityData.getMaxSimCount()
                existingChildCount = eligibilityData.getExistingChildren().size
                val apiResult = eligibilityData.getEligible()
                // A null eligibility result is treated as not eligible and goes to the error
                // branch.
                if(apiResult?.isEligible() == true)
                viewModel.dispatch(PriveRiaAddSimsViewModel.AddSimsEvent.LoadExistingChildSimCount, false)
                else {
                    val title = context?.getString(R.string.data_loading_error_message_title)
                    val footer = context?.getString(R.string.data_loading_error_message_footer)
                    val message = apiResult?.getReason().toString()
                    // The -1 code and localized title and footer wrap the server's reason, so the
                    // base fragment's error layout can show it, since showErrorLayout is on.
                    viewModel.postError(
                        GeneralServiceException(-1, title, footer, message)
                    )
                }
            }
            is AddSimsState.EligibilityLoaded -> {
                // The children in this response are the SIMs counted as new, apart from the
                // existingChildren from eligibility.
                newSimCount = viewState.childResponse.getChildren().size
                // Parent line counts as one SIM besides the existing and new child SIMs
                totalSimCount = newSimCount + 1 + existingChildCount
                txtCurrentSimCount.text =
                    "$totalSimCount ${getSimLabel(totalSimCount)}"
                // With only the parent line (total 1), the current-count section is hidden.
                component_sim_count.visibility = if (totalSimCount > 1) View.VISIBLE else View.GONE
                // For example, max 5, existing 1 and new 1 leave 5 - (1 + 1 + 1) = 2 slots.
                val availableSlots = maxSimCount - (existingChildCount + 1 + newSimCount)
                remainingSimSlots=availableSlots
                txtMaxSimCounter.text =
                    "${getString(R.string.you_can_only_have_a_maximum)} $availableSlots ${
                        getSimLabel(
                            availableSlots
                        )
                    }"

                val counterValues = mutableListOf<Int>()
                // With 2 slots the counter offers [1, 2]. If slots are zero or negative, the range
                // is empty and the counter gets an empty list.
                for (index in 1..availableSlots) {
                    counterValues.add(index)
                }

                product_counter.setList(counterValues)

                // Each EligibilityLoaded replaces the earlier subscription to the shared bus. It is
                // collected in disposables so it can be released together with the rest.
                disposables.clear()
                // The subject belongs to IntegerCounterView.SelectionHolder rather than to this
                // view, so the subscription must be released here, both on resubscribe and in
                // onDestroyView.
                val disposable =
                    IntegerCounterView.SelectionHolder.subject
                        .subscribe {
                            selectedSimCount = it
                            getPlanSummaryView().updateAddons(
                                "$selectedSimCount ${getSimLabel(selectedSimCount)}"
                            )
                            // The price counts the selected SIMs plus the new children, not the
                            // existing children or the parent line.
                            getPlanSummaryView().updateTotalPrice(formatPrice(selectedSimCount + newSimCount))
                        }
                AppUtils.addIfNotNull(disposables, disposable)

                // Product details are requested only after the counter is set up, so prices reach
                // the same summary the subscription updates.
                viewModel.dispatch(
                    PriveRiaAddSimsViewModel.AddSimsEvent.LoadProductDetails(
                        parentSin = parentSIN, childSin = childSIN
                    ), false
                )
            }
            is AddSimsState.ProductDetailsLoaded -> {
                val response = viewState.productDetailsResponse
                // If the result is empty, nothing is bound and Continue keeps no click listener.
                if (response.result.isNotEmpty()) {
                    // single throws if no product, or more than one, has this SKU, so the response
                    // must hold exactly one of each.
                    val plan =
                        response.result.single { it.sku == parentSIN }
                    val simPlan = response.result.single { it.sku == childSIN }
                    basePrice = plan.price
                    pricePerSim = simPlan.price
                    // The second line shows totalSimCount, which also includes the parent line and
                    // the new children, under the existing label.
                    val genericSummary = arrayListOf(
                        "$selectedSimCount ${getSimLabel(selectedSimCount)}",
                        "$totalSimCount ${getString(R.string.existing)} ${getSimLabel(totalSimCount)}"
                    )
                    // Benefit texts follow the two count lines. If there are none, the summary
                    // holds only those two lines.
                    val addons = plan.specs?.benefits?.displayText ?: arrayListOf()
                    genericSummary.addAll(addons)

                    val planSummaryView =
                        getPlanSummaryView()
                    planSummaryView.bindPlan(
                        plan.specs?.benefits?.imageUrl?.productBanner,
                        genericSummary,
                        formatPrice(selectedSimCount + newSimCount),
                        plan.specs?.benefits?.imageUrl?.tickIcon.toString()
                    )
                    // These are kept on the shared view model's eligibilityState, which outlives
                    // this fragment's view.
                    viewModel.eligibilityState.product_banner_image_url =
                        plan.specs?.benefits?.imageUrl?.productBanner
                    viewModel.eligibilityState.tickIcon = plan.specs?.benefits?.imageUrl?.tickIcon
                    simCountSubtext.text = plan.specs?.benefits?.textDesc?.subtext
                    textMultiSimInfo.text = plan.specs?.benefits?.textDesc?.multiSimText
                    btnContinue.setOnClickListener(ClickDispatcher(10, this))
                }
            }
        }
    }

    private fun getPlanSummaryView() = planSummary

    // Monthly price: base plan price plus the per-SIM price for each SIM
    private fun formatPrice(count: Int) = "$${pricePerSim.value * count + basePrice.value}/Mo"

    /**
     * A count of 0 or 1, or a negative count, takes the singular label. Only counts above 1 use
     * the plural.
     */
    private fun getSimLabel(count: Int): String {
        return if (count > 1) getString(R.string.sims) else getString(R.string.sim)
    }

    override fun getInitialMessage(): String {
        return "PriveRiaAddSimsFragment"
    }

    override fun onDestroyView() {
        // Drops the selection subscription so the subject no longer calls into views that are
        // gone.
        disposables.clear()
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * The Bundle given is set as the arguments unchanged, and onViewReady needs its CHILD_SIN
         * and PARENT_SIN strings.
         */
        fun newInstance(arguments: Bundle?): PriveRiaAddSimsFragment {
            val fragment = PriveRiaAddSimsFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
