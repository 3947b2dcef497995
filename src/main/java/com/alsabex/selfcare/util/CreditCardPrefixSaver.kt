package com.alsabex.selfcare.util

import com.alsabex.api.model.account.CreditCardType
import com.alsabex.selfcare.AmApplication
import com.kddi.kdla.jp.R
import org.koin.java.KoinJavaComponent
import os.AddressTextNormalizer
import device.DateFormatter
import app.user.UserPreferences

/**
 * Util to save the formatted credit card prefix and the credit card type to the user preferences.
 */
object CreditCardPrefixSaver {
    /**
     * @param lastFour String of last 4 digits of the credit card number
     * @param branding String used to resolve the credit card type
     */
    @JvmStatic
    fun saveCreditCardPrefix(lastFour: String?, branding: String?) {

        val creditCardType = DateFormatter.getCreditCardType(branding)

        // American Express uses its own prefix string
        val prefixResId = if (creditCardType === CreditCardType.AMERICAN_EXPRESS)
            R.string.profile_credit_card_prefix_amex else R.string.profile_credit_card_prefix

        // The prefix is formatted even when lastFour is null or blank, and that result is then
        // dropped below.
        val value = AddressTextNormalizer.format(
            AmApplication.context.getString(
                prefixResId,
                lastFour
            ),
            creditCardType
        )

        // A null or blank lastFour clears both the stored prefix and the card type, so no earlier
        // card's details stay behind.
        if (lastFour == null || lastFour.trim().isEmpty()) {
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).cardPrefix = ""
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).putString("credit_card_type", "")
        } else {
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).cardPrefix = value
            // The type is kept under the same key that the clearing branch empties, as the type's
            // toString() form.
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).putString(
                "credit_card_type",
                creditCardType.toString()
            )
        }
    }
}
