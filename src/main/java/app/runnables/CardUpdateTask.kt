/*
 * Updates a dialog's card section. A successful result shows the card button and hides the no-card
 * view, and a failed one does the reverse. It then sets the card number label and the card brand
 * image when its inputs allow.
 */
package app.runnables

import android.view.View
import com.alsabex.api.model.account.CreditCardType
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.kddi.kdla.jp.R

class CardUpdateTask(
        val success: Boolean,
        val dialog: CommonActionDialog,
        val cardNumber: String?,
        val cardType: String?
) : Runnable {
    override fun run() {
        if (success) {
            dialog.views?.boostNoCardView?.setVisibility(View.GONE)
            dialog.views?.boostButtonView?.setVisibility(View.VISIBLE)
        } else {
            dialog.views?.boostButtonView?.setVisibility(View.GONE)
            dialog.views?.boostNoCardView?.setVisibility(View.VISIBLE)
        }
        // Only numbers longer than 8 characters are shown, trimmed to their last 8; for a
        // 16-character number, that is characters 8 to 15.
        if (cardNumber != null && cardNumber.length > 8) {
            val shortNumber: String = cardNumber.substring(cardNumber.length - 8)
            dialog.views?.boostCardNumber?.setText(shortNumber)
        }
        var creditCardType: CreditCardType? = null
        try {
            // valueOf is case-sensitive and throws on an unknown name. The catch leaves the type
            // null, so the image is left unchanged.
            creditCardType = cardType?.let { CreditCardType.valueOf(it) }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        if (creditCardType != null) {
            when (creditCardType) {
                CreditCardType.MASTERCARD -> dialog.views?.boostCardTypeImage?.setImageResource(R.drawable.ic_creditcard_master)
                CreditCardType.AMERICAN_EXPRESS -> dialog.views?.boostCardTypeImage?.setImageResource(R.drawable.ic_creditcard_amex)
                else -> dialog.views?.boostCardTypeImage?.setImageResource(R.drawable.ic_creditcard_visa)
            }
        }
    }
}
