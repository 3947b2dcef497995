/*
 * Fills a bottom-sheet dialog from a rollover popup description, and closes the dialog when there
 * is no description. bindContent copies the title, description, footer, message and note into the
 * layout, hides optional text views that are empty, and wires the dismiss button. When a sku is
 * present, swiping the button starts a purchase through the view model with the type and feedback
 * given at construction.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view

import android.content.Context
import android.view.View
import com.alsabex.commonui.views.swipebutton.ProSwipeButton
import com.alsabex.selfcare.dashboard.telco.view.dialog.ViewClickListener
import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse
import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel
import com.kddi.kdla.jp.R
import databinding.BoostDialogBinding
import app.dialog2.BoostBottomSheetDialog

class UnlimitedRollOverPopupDialog(context: Context, val popupInfo: UnlimitedDataRollOverResponse.PopupInfo?, private val viewModel: UnlimitedDataRollOverViewModel,
                                   private val type: String, private val feedback: String?): BoostBottomSheetDialog(context) {
    override fun bindContent(binding: BoostDialogBinding) {
        popupInfo?.run {
            // The cost row shows only when titleEnabled is exactly false and the title has text;
            // true or null hides it.
            binding.costContainer.visibility = (if(titleEnabled == false) {
                !this.title.isNullOrEmpty()
            } else {
                false
            }).toInt()
            binding.dialogTotalCost.text = title
            with(binding.dialogDescription) {
                text = this@run.description
            }

            with(binding.dialogDisclaimer) {
                text = this@run.footer
            }

            with(binding.dialogSubtitle) {
                text = this@run.message
                visibility = (!this@run.message.isNullOrEmpty()).toInt()
            }


            with(binding.dialogProductValue) {
                text = this@run.note
                visibility = (!this@run.note.isNullOrEmpty()).toInt()
            }
            binding.dismissBtn.setOnClickListener(ViewClickListener(13, this@UnlimitedRollOverPopupDialog))

            // Without a sku, the swipe button keeps its layout defaults and starts no purchase.
            if (sku != null) {
                with(binding.dialogCta) {
                    val buttonTitle = this@run.button?.title
                    // Falls back to the localized subscribe label when the popup has no button
                    // title.
                    setText(buttonTitle ?: context.getString(R.string.plus_subscribe))
                    onSwipeListener = object: ProSwipeButton.OnSwipeListener {
                        override fun onSwipe(proSwipeButton: ProSwipeButton) {
                            viewModel.buyProducts(sku, type, feedback)
                            // Stops the user from cancelling the dialog once a purchase has
                            // started.
                            setCancelable(false)
                        }
                    }
                    setOnClickListener(ClickTrackingListener())
                }
            }
        }?: run {
            // A null popupInfo leaves nothing to show, so the dialog closes at once.
            dismiss()
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}

/** The visibility that shows a view when true, else removes it from the layout. */
private fun Boolean.toInt() = if (this) View.VISIBLE else View.GONE
