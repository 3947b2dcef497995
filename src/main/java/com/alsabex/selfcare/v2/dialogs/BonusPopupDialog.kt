/*
 * Shows a bonus offer as a bottom sheet. The title and description come from the BonusPopup
 * action, and the cost row is always hidden.
 */
package com.alsabex.selfcare.v2.dialogs

import androidx.core.view.isVisible
import app.dialog2.BoostBottomSheetDialog
import app.dialog2.ClickDispatcher
import app.dialog2.ClickRouter
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import databinding.BoostDialogBinding

class BonusPopupDialog(
    context: MainActivity,
    internal val viewModel: DashBoardApiViewModel,
    internal val bonusPopup: Action.BonusPopup,
) : BoostBottomSheetDialog(context) {

    override fun bindContent(binding: BoostDialogBinding) {
        binding.dialogTitle.text = bonusPopup.title
        binding.dialogDescription.text = bonusPopup.description
        binding.costContainer.isVisible = false
        // The dismiss button and the CTA both hand this dialog to a handler with code 10, through
        // a dispatcher and a router respectively. The CTA label is a fixed string resource, not
        // text from the popup.
        val clickDispatcher = ClickDispatcher(10, this)
        binding.dismissBtn.setOnClickListener(clickDispatcher)

        binding.dialogCta.apply {
            setText(context.getString(R.string.sphere_passport_activation_roam_activate))
            setOnClickListener(ClickRouter(10, this@BonusPopupDialog))
        }
    }

}
