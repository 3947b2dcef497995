/*
 * A price made of two amounts plus prefix and postfix text that can travel through a Parcel.
 * writeToParcel writes prefix, amount, postfix and then secondaryAmount, an order that differs
 * from the constructor. PopupListPriceModelCreator reads in that same write order and uses named
 * arguments, so the constructor's parameter order does not matter.
 */
package com.alsabex.selfcare.dashboard.telco.view.cards.payment.payoutstanding.dialog.data

import android.os.Parcel
import android.os.Parcelable

class PopupListPriceModel(val amount: Double,
                          val secondaryAmount: Double,
                          val prefix: String,
                          val postfix: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(prefix)
        out.writeDouble(amount)
        out.writeString(postfix)
        out.writeDouble(secondaryAmount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopupListPriceModel> = PopupListPriceModelCreator()
    }

    class PopupListPriceModelCreator : Parcelable.Creator<PopupListPriceModel> {
        /**
         * Reading starts at the parcel's current position, which lets BillHistoryItem call this
         * twice in a row, first for paidPrice and then for totalPrice.
         */
        override fun createFromParcel(parcel: Parcel): PopupListPriceModel {
            return PopupListPriceModel(
                    prefix = parcel.readString()!!,
                    amount = parcel.readDouble(),
                    postfix = parcel.readString()!!,
                    secondaryAmount = parcel.readDouble())
        }

        override fun newArray(size: Int): Array<PopupListPriceModel?> {
            return arrayOfNulls(size)
        }
    }
}
