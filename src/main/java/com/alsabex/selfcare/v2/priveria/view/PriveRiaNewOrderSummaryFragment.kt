/*
 * Shows a new-order summary and places the order. It reads the customer name, delivery address,
 * chosen slot and plan details from a view model shared with the host activity; this fragment
 * never sets those values itself. "Order now" dispatches PlaceNewOrder. When NewOrderLoaded
 * reaches handleData, a success dialog is built from the order details and targeted at this
 * fragment with request code 12345. A RESULT_OK for that code then sends analytics and a deeplink
 * action to the host.
 */
package com.alsabex.selfcare.v2.priveria.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.analytics3.AnalyticsEvents
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.PlanSummaryView
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel
import com.kddi.kdla.jp.R
import app.dispatch2.ActionListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import text.StringMasker
import app.util.AppUtils

class PriveRiaNewOrderSummaryFragment : MVVMBaseFragmentV2() {

    lateinit var tvCustomerName: TextView
    lateinit var tvCustomerAddress: TextView
    lateinit var tvDeliverySchedule: TextView
    lateinit var orderNow: Button
    override fun getInitialMessage(): String = "PriveRiaNewOrderSummaryFragment"
    override fun getToolbarTitle(): String = getString(R.string.get_family_plan_title)

    /**
     * sharedViewModel gives the instance scoped to the host activity, so the values read below are
     * the ones other screens in that activity stored.
     */
    private val addSimsViewModel: PriveRiaAddSimsViewModel by sharedViewModel()
    val analytics: AnalyticsEvents by inject()
    private val layoutId = R.layout.fragment_new_order_summary

    override fun getLayoutResId() = layoutId
    override fun getViewModel(): PriveRiaAddSimsViewModel = addSimsViewModel

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setSwipeRefreshEnabled(false)
        setToolbarVisible2(false)
        setToolbarTitle(resources.getString(R.string.get_family_plan_title))
        tvCustomerName = view.findViewById(R.id.tv_customer_name)
        tvCustomerAddress = view.findViewById(R.id.tv_customer_address)
        tvDeliverySchedule = view.findViewById(R.id.tv_delivery_schedule)
        orderNow = view.findViewById(R.id.order_now)

        tvCustomerName.text = addSimsViewModel.analytics.fullName
        // A null deliveryAddress gives a null text, which the TextView shows as empty.
        tvCustomerAddress.text = addSimsViewModel.deliveryAddress?.toFullString()
        val deliverySchedule = StringMasker.mask(getString(R.string.delivery_schedule), addSimsViewModel.selectedSlot?.label)
        tvDeliverySchedule.text = deliverySchedule

        val planSummary: PlanSummaryView = view.findViewById(R.id.planSummary)
        with(addSimsViewModel.eligibilityState) {
            // tickIcon may be null, so an empty icon URL is passed instead.
            planSummary.bindPlan(product_banner_image_url, planDetailsList, titlePrice, tickIcon ?: "")
        }

        orderNow.setOnClickListener { addSimsViewModel.dispatch(PriveRiaAddSimsViewModel.AddSimsEvent.PlaceNewOrder, false) }
        analytics.trackPriveRiaSummary()
    }

    override fun <T> handleData(event: T) {
        if (event is PriveRiaAddSimsViewModel.AddSimsState.NewOrderLoaded) {
            val newOrderResponse = event.newOrderResponse
            // Only the fields set here change; negativeButtonText, imageResId and extras keep
            // whatever NewOrderSuccessDialogConfig starts with.
            val config = NewOrderSuccessDialogConfig()
            config.dialogTitle = newOrderResponse.orderDetails.header
            config.message = newOrderResponse.orderDetails.description
            config.positiveButtonText = getString(R.string.track_my_order)
            config.shareButtonText = null
            config.imageUrl = null
            config.action = null
            config.challengeTitle = null

            val dialog = NewOrderSuccessDialogFragment()
            val args = Bundle()
            // These key strings must stay identical to the ones the dialog reads from its
            // arguments, or the values are silently ignored.
            args.putString("x_title", config.dialogTitle)
            args.putString("x_pos_btn", config.positiveButtonText)
            args.putString("x_neg_btn", config.negativeButtonText)
            args.putString("x_share_btn", config.shareButtonText)
            args.putString("x-img-url", config.imageUrl)
            args.putCharSequence("x-msg", config.message)
            args.putInt("x-img", config.imageResId)
            args.putSerializable("x-action", config.action)
            args.putString("x-challenge-title", config.challengeTitle)
            // extras go in last, so an extras entry with one of the keys above overwrites that
            // value.
            args.putAll(config.extras)
            dialog.setArguments(args)
            // The request code 12345 here is what onActivityResult matches below; the two must
            // stay equal or the dialog's result falls through to super.
            dialog.setTargetFragment(this, 12345)
            dialog.setCancelable(true)
            AppUtils.showDialogIfAdded(this, dialog, "SphereDialogFragment")
        }
    }

    override fun getScreenTag(): String = "PriveRiaNewOrderSummaryFragment"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code is handed to the base class unchanged.
        if (requestCode == 12345) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    analytics.trackPriveRiaOrder(Item.PriveRiaTrackMyOrder.getLabel(requireContext()), Item.PriveRiaOrderConfirmationPopUp.getLabel(requireContext()))
                    val deeplink = "https://app.example/family-plan-order-summary"
                    // The action goes to the host only when the context implements ActionListener;
                    // otherwise it is dropped, after the analytics call has already run.
                    val action = Action("deeplink", Action.Data(deepLink = Action.DeepLink("", deeplink)))
                    (context as? ActionListener)?.onActionResult(action, null)
                }
                else -> {
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
