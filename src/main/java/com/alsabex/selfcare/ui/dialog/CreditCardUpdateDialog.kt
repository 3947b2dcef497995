/*
 * Shows a confirmation dialog for an updated credit card, filled from the static
 * `CardDialogData.defaultData` that callers set before the dialog is built. `onCreate` settles the
 * data first, substituting empty content when none was set, and only then runs the base setup.
 * After that it looks up the views, detects the card type from the full number, and shows a masked
 * number built from the suffix along with a brand icon. The title, subtitle and disclaimer getters
 * fall back to string resources when the matching data field is null or empty.
 */
package com.alsabex.selfcare.ui.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.api.model.account.CreditCardType
import com.alsabex.quilt.adapter.cadapters.ScreenClickListener
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.dialog.common.DialogContent
import com.kddi.kdla.jp.R
import os.AddressTextNormalizer
import payment.CardTypeResolver
import crash.CrashReporter

class CreditCardUpdateDialog : BaseDialog() {

        lateinit var mItemHolder: ItemHolder

        /**
         * Read once when the instance is constructed, so `defaultData` must be assigned before the
         * dialog is created; later changes to it do not reach an existing dialog.
         */
        var dialogData: CardDialogData? = CardDialogData.defaultData

        override fun onCreate(savedInstanceState: Bundle?) {

                // Fall back to empty content and report how the dialog was opened without data
                if (dialogData == null) {
                        dialogData = CardDialogData()
                        val exp = Throwable("Somehow the credit card update dialog build is null!\nDialog creation is through unexpected calls.")
                        CrashReporter.getInstance().logException(exp)
                }

                // `dialogData` is settled before the base setup runs, so any getter the base class
                // calls during setup already sees the final content.
                super.onCreate(savedInstanceState)

                val rootView = findViewById<View>(android.R.id.content)

                // Views are looked up only after `super.onCreate`, because `ItemHolder` resolves
                // them from the content root at construction.
                mItemHolder = ItemHolder(rootView)



                mItemHolder.doneButton.setOnClickListener(ScreenClickListener(4, this))

                // The type comes from the full number, while the displayed text uses only
                // `cardSuffix`.
                val cardType = CardTypeResolver.resolve(dialogData?.cardNumber)

                // American Express uses its own prefix format string; the suffix, for example
                // "1234", is passed as the format argument to whichever resource is chosen.
                val prefixResId = if (cardType == CreditCardType.AMERICAN_EXPRESS)
                        R.string.profile_credit_card_prefix_amex
                else
                        R.string.profile_credit_card_prefix
                val prefixedNumber = getString(prefixResId, dialogData?.cardSuffix)
                val centeredCardNumber = AddressTextNormalizer.format(prefixedNumber, cardType)
                mItemHolder.cardNumberView.text = centeredCardNumber

                // `NONE` hides the icon entirely, and any other type that is not Mastercard or
                // American Express shows the Visa drawable.
                if (cardType != CreditCardType.NONE) {

                        val creditCardResId = when (cardType) {
                                CreditCardType.MASTERCARD -> R.drawable.ic_creditcard_master
                                CreditCardType.AMERICAN_EXPRESS -> R.drawable.ic_creditcard_amex
                                else -> R.drawable.ic_creditcard_visa
                        }

                        mItemHolder.typeImage.visibility = View.VISIBLE
                        mItemHolder.typeImage.setImageResource(creditCardResId)
                } else {
                        mItemHolder.typeImage.visibility = View.GONE
                }
        }

        override fun getSubtitle(): String {
                // The `!!` is reached only after `isEmpty` returned false, which means the value
                // is non-null and non-empty.
                return if (!TextUtils.isEmpty(dialogData?.subtitle))
                        dialogData!!.subtitle!!
                else
                        getString(R.string.credit_card_update_dialog_subtitle)
        }

        override fun getDialogTitle(): String {
                return if (!TextUtils.isEmpty(dialogData?.title))
                        dialogData!!.title!!
                else
                        getString(R.string.credit_card_update_dialog_title)
        }

        override fun getBodyText(): String {
                // Unlike the other texts, the body has no resource fallback, so a null description
                // shows as an empty string.
                return dialogData?.description ?: ""
        }


        override fun getDisclaimer(): String {
                return if (!TextUtils.isEmpty(dialogData?.disclaimer))
                        dialogData!!.disclaimer!!
                else
                        getString(R.string.credit_card_updated_extra_info)
        }

        override fun getContentContainerId(): Int = R.layout.update_creditcard_dialog_layout

        inner class ItemHolder(rootView: View) {
                val cardNumberView: TextView = rootView.findViewById(R.id.credit_card_number)
                val typeImage: ImageView = rootView.findViewById(R.id.credit_card_type_image)
                val doneButton: TextView = rootView.findViewById(R.id.done_button)
        }

        /**
         * Carries the full number, used only for type detection, and the suffix, which is the part
         * actually displayed.
         */
        class CardDialogData : DialogContent() {
                var cardNumber: String? = null
                var cardSuffix: String? = null

                companion object {
                        @JvmField
                        var defaultData: CardDialogData? = null
                }
        }

        companion object {

                const val NO_FLAGS = 0
        }


}
