/*
 * Fills the dialog for an applied promo code: the title and message come straight from the promo
 * model, and the positive button reads the success string from the fragment's resources.
 */
package com.alsabex.selfcare.ui.fragment

import com.kddi.kdla.jp.R
import app.referral.PromoCodeModel
import dialog.SphereDialogFragment.DialogBuilder.DialogParams

internal class PromoAppliedDialogConfig(
    private val promoModel: PromoCodeModel,
    private val fragment: PromoCodeFragment
) : (DialogParams) -> Unit {

    /**
     * The dialog builder calls this with its params, so the fields set here are all this dialog
     * shows.
     */
    override fun invoke(dialogParams: DialogParams) {
        dialogParams.title = promoModel.title
        dialogParams.message = promoModel.message
        dialogParams.positiveButton = fragment.getString(R.string.promo_applied_success)
    }
}
