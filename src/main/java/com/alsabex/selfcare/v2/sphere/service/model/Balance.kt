/*
 * Pairs the card currency with the currency to display, each parsed by Gson from any of several
 * key names. The pair is made Parcelable by writing and reading each Currency in turn.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Balance(
    @SerializedName(
        value = "card_currency",
        alternate = ["base_currency"]
    ) val cardCurrency: Currency,

    @SerializedName(
        value = "display_currency",
        alternate = ["transaction_currency", "destination_currency"]
    )
    val displayCurrency: Currency
) : Parcelable {

    val hasDifferentCurrency: Boolean
        get() {
            // True only when the display currency is valid and its code differs from the card
            // currency's code.
            return displayCurrency.isValid && displayCurrency.code != cardCurrency.code
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        cardCurrency.writeToParcel(dest, flags)
        displayCurrency.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Balance> = object : Parcelable.Creator<Balance> {
            // Reads the card currency first, then the display currency, matching the write order
            // in writeToParcel.
            override fun createFromParcel(source: Parcel) =
                Balance(Currency.CREATOR.createFromParcel(source), Currency.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<Balance?> {
                return arrayOfNulls(size)
            }
        }
    }
}
