/*
 * Fills a boost bottom sheet from the offer in the view model's current dreamPlanPage value and
 * wires its buttons. The page is read once when the content is bound, so later page updates do not
 * change an open sheet. Swiping the call-to-action calls apiViewModel.buyProducts with the offer's
 * sku and an action chosen from the subscription state, and the dismiss button closes the sheet
 * through ClickActionListener action 0.
 */
package com.alsabex.selfcare.dreamplan

import android.content.Context
import android.view.View
import app.dialog2.BoostBottomSheetDialog
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.commonui.views.swipebutton.ProSwipeButton
import com.kddi.kdla.jp.R
import databinding.BoostDialogBinding

class DreamPlanItemBinder(context: Context, val apiViewModel: DreamPlanViewModel) :
    BoostBottomSheetDialog(context) {

    override fun bindContent(binding: BoostDialogBinding) {

        val offerDescription = apiViewModel.dreamPlanPage.value?.data()?.offerDetails()?.offerDescription()
        // A missing page, data or subscription flag counts as not subscribed.
        val isSubscribed = apiViewModel.dreamPlanPage.value?.data()?.isSubscribed() ?: false

        // The title starts hidden so that, when the page has no offer description, the early
        // return leaves the sheet with no title.
        binding.dialogTitle.visibility = View.GONE
        if (offerDescription == null) {
            return
        }

        binding.dialogTitle.apply {
            visibility = View.VISIBLE
            text = offerDescription.title()
        }

        binding.dialogDescription.apply {
            text = offerDescription.description()
        }

        binding.dialogSubtitle.apply {
            visibility = View.VISIBLE
            text = offerDescription.subtitle()
        }

        if (!offerDescription.description().isNullOrEmpty()) {
            binding.dialogDescription.visibility = View.VISIBLE
            binding.dialogDescription.text = offerDescription.description()
        }

        binding.dialogDisclaimer.text = offerDescription.disclaimer()

        // Example: not subscribed with a non-empty disclaimer shows the cost row; being subscribed
        // hides it whatever the disclaimer holds.
        binding.costContainer.visibility = if (isSubscribed || offerDescription.disclaimer().isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.dismissBtn.setOnClickListener(ClickActionListener(0, this))

        binding.dialogCta.apply {
            // Example: isSubscribed true labels the button with plus_unsubscribe and makes the
            // swipe send SubscribeAction.unsubscribe.
            setText(context.getString(if (isSubscribed) R.string.plus_unsubscribe else R.string.plus_subscribe))
            onSwipeListener = (object : ProSwipeButton.OnSwipeListener {
                override fun onSwipe(button: ProSwipeButton) {
                    apiViewModel.buyProducts(offerDescription.sku(),
                        if (isSubscribed) SubscribeAction.unsubscribe.toString() else SubscribeAction.subscribe.toString())
                    // After a swipe the user can no longer cancel the sheet.
                    setCancelable(false)
                }
            })
        }

        binding.dialogCta.setOnClickListener(DreamPlanClickListener())
    }
}
