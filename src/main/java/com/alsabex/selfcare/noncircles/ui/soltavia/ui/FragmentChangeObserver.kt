package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alsabex.quilt.adapter.cadapters.ClickActionListener2
import com.alsabex.quilt.utils.UiActionRunnable
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventTimingViewModel
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDetailsFragment
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.secondarysim.view.productdescription.SecondarySimOrderFragment
import com.alsabex.selfcare.v2.secondarysim.view.productdescription.SecondarySimOrderViewModel
import com.alsabex.selfcare.v2.vouchers.view.VouchersFragment
import com.kddi.kdla.jp.R
import com.linecorp.linesdk.openchat.OpenChatCategory
import com.linecorp.linesdk.openchat.ui.g_2
import dialog.SphereDialogFragment

// One observer type shared by several fragments; caseIndex selects which fragment handler runs.
class FragmentChangeObserver(val fragment: Fragment, val caseIndex : Int):Observer<Any?>{
    /**
     * Each caseIndex casts both the fragment and the value to fixed types, so a mismatched pairing
     * throws ClassCastException on the first change. Any index outside 0 to 7 falls through to the
     * open-chat branch.
     */
    override fun onChanged(value: Any?) {
        when(caseIndex){
            0 -> eventTimingObs(fragment as SelectEventTimingsFragment,value as EventTimingViewModel.ViewState?)
            1 -> intlBillObs(fragment as IntlBillFragment,value as Boolean?)
            2 -> discountsObs(fragment as DiscountAddonDialogFragment,value as Boolean?)
            3 -> priveRiaObs(fragment as PriveRiaDetailsFragment,value as Pair<*, *>?)
            4 -> diagnostics(fragment as NetworkDiagnosisFragment,value as ReportNetworkIssuesViewModel.PlanType?)
            5 -> diagnostics2(fragment as ReportDiagnosisFragment,value as Long?)
            6 -> secSimObs(fragment as SecondarySimOrderFragment,value as SecondarySimOrderViewModel.SecondarySimOrderViewModelState?)
            7 -> vouchersState(fragment as VouchersFragment,value as Int?)
            else -> openChatCategory(fragment as g_2,value as OpenChatCategory?)
        }
    }

    private fun openChatCategory(openChatFragment: g_2, category: OpenChatCategory?) {
        // A null category leaves the label text as it was.
        category?.also {
            val label = openChatFragment.t0(R.id.categoryLabelTextView) as TextView
            label.text = openChatFragment.resources.getString(category.c())
        }
    }

    private fun vouchersState(vouchersFragment: VouchersFragment, visibility: Int?) {
        // Null leaves the progress bar untouched. A non-null value goes straight to
        // View.setVisibility, so it must be VISIBLE, INVISIBLE or GONE.
        visibility?.let {
            vouchersFragment.progressBar.visibility = it
        }
    }

    private fun priveRiaObs(fff: PriveRiaDetailsFragment, state: Pair<*,*>?){

        // The emitted value is ignored. Every change dispatches ViewDetails again for this
        // fragment's childSIN.
        fff.viewModel.value.dispatch(PriveRiaViewModel.PriveRiaEvent.ViewDetails(fff.childSIN), false)

    }

    private fun secSimObs(
        secondarySimOrderFragment: SecondarySimOrderFragment,
        state: SecondarySimOrderViewModel.SecondarySimOrderViewModelState?
    )
    {
        // Null and any state other than PreHookLoaded or OrderPlaced do nothing.
        when (state) {
            is SecondarySimOrderViewModel.SecondarySimOrderViewModelState.PreHookLoaded -> {
                secondarySimOrderFragment.addressCard.address = state.preHook.delivery.address

                secondarySimOrderFragment.updateOrderButtonState()

                secondarySimOrderFragment.orderNow.text =
                    state.preHook.action?.text

                // The listener captures this state, so each PreHookLoaded replaces the click
                // handler with one bound to the latest pre-hook data.
                secondarySimOrderFragment.orderNow.setOnClickListener(
                    ClickActionListener2(
                        secondarySimOrderFragment,
                        6,
                        state
                    )
                )
            }

            is SecondarySimOrderViewModel.SecondarySimOrderViewModelState.OrderPlaced -> {
                secondarySimOrderFragment.loadingDialog?.dismiss()

                // The fragment's own arguments are passed on to the opened screen.
                secondarySimOrderFragment.mDeeplinkContainer.openFragment(
                    60000,
                    true,
                    secondarySimOrderFragment.arguments
                )
            }
            else -> {}
        }
    }

    fun diagnostics(networkDiagnosisFragment: NetworkDiagnosisFragment, planType :  ReportNetworkIssuesViewModel.PlanType?){
        // Only BasePlan gets the base title. Null and every other plan type get the generic title.
        val title = if( planType is ReportNetworkIssuesViewModel.PlanType.BasePlan)
            networkDiagnosisFragment.getString(R.string.network_diagnosis_data_balance_title_base)
        else networkDiagnosisFragment.getString(R.string.network_diagnosis_data_balance_title)
        networkDiagnosisFragment.dataBalViewBinding.dataBalTitle.text = title
    }

    fun diagnostics2(reportDiagnosisFragment: ReportDiagnosisFragment,latency: Long?){
        // Null latency shows "-" rather than leaving the field blank.
        reportDiagnosisFragment.speedTestViewBinding.latencyValue.text = latency?.toString() ?: "-"
    }


    private fun eventTimingObs(eventTimingsFragment: SelectEventTimingsFragment,state : EventTimingViewModel.ViewState?) {
        // Only ErrorState shows a dialog. Other states and null are ignored.
        when (state) {
            is EventTimingViewModel.ViewState.ErrorState -> {

                val dialogConfigurer = EventTimingDialogInit(eventTimingsFragment, state)

                with(SphereDialogFragment.DialogBuilder.DialogParams()) {
                    dialogConfigurer(this)
                    val dialogFragment = SphereDialogFragment()
                    // SphereDialogFragment reads these exact keys, including the hyphen in
                    // "x-msg". putAll runs last, so an extra with the same key overrides the value
                    // set above.
                    dialogFragment.arguments = Bundle().apply {
                        putString("x_title", this@with.title)
                        putString("x_pos_btn", this@with.positiveText)
                        putString("x_neg_btn", this@with.negativeButton)
                        putString("x-msg", this@with.message)
                        putAll(this@with.extras)
                    }
                    dialogFragment.show(
                        eventTimingsFragment.parentFragmentManager,
                        "SphereDialogFragment"
                    )
                }
            }
            else -> {}
        }
    }

    private fun discountsObs(discountsFragment: DiscountAddonDialogFragment, state : Boolean?) {
        when (state) {
            is Boolean -> {
                // Only true shows the error. False and null are ignored.
                if (state) {
                    val context = discountsFragment.context
                    val message = discountsFragment.getString(R.string.dialog_error_message_unknown)
                    val action = UiActionRunnable(5, discountsFragment)
                    // With no attached context, no dialog is shown and the error is dropped.
                    if (context != null) {
                        val builder = CustomDialog.Builder()
                        builder.positiveListener = action
                        builder.title = context.getString(R.string.dialog_transport_error_title)
                        builder.message = message
                        builder.show(context)
                    }
                }
            }
            else -> {}
        }
    }
    private fun intlBillObs(intlBillFragment: IntlBillFragment, state : Boolean?) {
        when(state) {

            is Boolean -> { if (state) {
                intlBillFragment.paymentApi.reset()

                // If parentListener or the created fragment is null, nothing is opened or
                // targeted. INITIAL_COUNT is the request code that comes back to intlBillFragment
                // with the result.
                intlBillFragment.parentListener?.createFragment(
                    2006,
                    false,
                    Bundle().apply { putBoolean("show_nickname",false)})?.setTargetFragment(intlBillFragment, INITIAL_COUNT)

            }
            }
            else -> {}
        }
    }

    companion object {
        val INITIAL_COUNT = 2000
    }
}
