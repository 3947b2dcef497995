/*
 * Bottom-sheet dialog that fills its content from an optional PopupInfo and starts a purchase when
 * its button is swiped. With a null item nothing is bound. A swipe calls buyProducts with the item
 * id and the type given at construction, then turns off cancelling by back press or outside touch.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.content.Context
import android.view.View
import databinding.BoostDialogBinding
import com.alsabex.commonui.views.swipebutton.ProSwipeButton
import com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel.CirclesInfiniteViewModel
import app.dialog2.BoostBottomSheetDialog

class TermsRowView(
    context: Context,
    private val item: CirclesInfiniteManageModel.PopupInfo?,
    private val viewModel: CirclesInfiniteViewModel,
    private val type: String
) : BoostBottomSheetDialog(context) {

    override fun bindContent(binding: BoostDialogBinding) {
        item?.run {
            binding.dialogTotalCost.text = price
            // Cost is shown only when enabled is explicitly false and price is non-empty, so a
            // null enabled hides it.
            binding.costContainer.visibility =
                if (enabled == false && price.isNotEmpty()) View.VISIBLE else View.GONE
            binding.dialogTitle.text = title
            binding.dialogDescription.text = desc
            binding.dialogDisclaimer.text = footer
            binding.dialogDisclaimer.visibility = if (footer.isNotEmpty()) View.VISIBLE else View.GONE
            binding.dismissBtn.setOnClickListener { dismiss() }
            binding.dialogCta.setText(button_title)
            binding.dialogCta.run {
                onSwipeListener = (object : ProSwipeButton.OnSwipeListener {
                    override fun onSwipe(swipeButton: ProSwipeButton) {
                        viewModel.buyProducts(item.id, type)
                        setCancelable(false)
                    }
                })
                // The empty click listener means a plain tap runs no action here; the swipe
                // listener above triggers the purchase.
                setOnClickListener {
                    //Do Nothing
                }
            }
        }
    }
}
