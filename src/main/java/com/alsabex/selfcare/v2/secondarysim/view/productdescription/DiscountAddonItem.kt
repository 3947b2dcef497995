/*
 * Fills a boost bottom sheet with one discount addon's popup texts and price, and turns a swipe on
 * its call-to-action into an order request through the order view model. The swipe records the CTA
 * title, switches the view model to its ordering step and refreshes it, so that onRefreshData
 * sends the order instead of loading the prehook.
 */
package com.alsabex.selfcare.v2.secondarysim.view.productdescription

import analytics.secondarysim.SecondarySimEvents
import android.content.Context
import android.view.View
import app.dialog2.BoostBottomSheetDialog
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.commonui.views.swipebutton.ProSwipeButton
import databinding.BoostDialogBinding

class DiscountAddonItem(
    context: Context,
    discountAddon: DiscountAddon,
    ssViewModel: SecondarySimOrderViewModel,
    instrumentation: SecondarySimEvents
) : BoostBottomSheetDialog(context) {

    private val discountAddon: DiscountAddon = discountAddon
    private val viewModel: SecondarySimOrderViewModel = ssViewModel
    private val instrumentation: SecondarySimEvents = instrumentation

    override fun bindContent(binding: BoostDialogBinding) {
        val title =discountAddon.popupTitle
        binding.dialogTitle.text = title

        binding.dialogLearnMore.setOnClickListener { dismiss() }

        // The subtitle is shown only when it is non-null and non-empty; otherwise its visibility
        // stays as the layout sets it.
        if (discountAddon.popupSubTitle?.isNotEmpty()==true ) {
            binding.dialogSubtitle.visibility = View.VISIBLE
            binding.dialogSubtitle.text = discountAddon.popupSubTitle
        }

        binding.dialogDescription.text = discountAddon.popupDescription
        binding.dialogTotalCost.text = discountAddon.price
        val cta = discountAddon.button?.title.toString()
        binding.dialogCta.setText(cta)
        binding.dialogCta.onSwipeListener = (object : ProSwipeButton.OnSwipeListener {
            override fun onSwipe(button: ProSwipeButton) {

                instrumentation.trackConfirmClick(discountAddon.button?.title.toString())
                // Status must change before refresh, since onRefreshData picks the request by
                // status; refreshing first would fetch the prehook again.
                viewModel.status = SecondarySimOrderViewModel.ActionStatus.ordering
                viewModel.refresh(false)
                // From the swipe on, the sheet is no longer cancellable by back press or outside
                // touch.
                setCancelable(false)
            }

        })
        val swipeListener = ProductDescriptionClickListener()
        binding.dialogCta.setOnClickListener(swipeListener)

        val footer = discountAddon.popupFooter
        // Only null keeps the disclaimer hidden; an empty footer still makes it visible, unlike
        // the subtitle.
        if (footer!=null) {
            binding.dialogDisclaimer.text = footer
            binding.dialogDisclaimer.visibility = View.VISIBLE
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
