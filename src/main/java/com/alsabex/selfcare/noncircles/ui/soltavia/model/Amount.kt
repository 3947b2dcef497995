/*
 * Holds a money value and its currency code, filled from JSON by Gson and passed as a Parcelable.
 * writeToParcel and AmountCreator must keep the same order: amount first, then currency.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class Amount(

    @field:SerializedName("amount")
    private val amount: BigDecimal,

    @field:SerializedName("currency")
    private val currency: String
    ) : Parcelable {

    class AmountCreator : Parcelable.Creator<Amount> {
        override fun createFromParcel(parcel: Parcel): Amount {
            // The BigDecimal goes through Java serialization. currency is non-null, so reading a
            // null string throws on the !! assertion.
            return Amount(
                amount = parcel.readSerializable() as BigDecimal,
                currency = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Amount?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(amount)
        out.writeString(currency)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Amount> = AmountCreator()
    }
}
