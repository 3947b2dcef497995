/*
 * Carries one bill's amounts and labels through an Android Parcel. writeToParcel writes the fields
 * in a fixed order, and BillHistoryItemCreator reads them back in exactly that order. The two
 * nested price models are written by PopupListPriceModel's own writeToParcel and read back through
 * its CREATOR. Reordering a field on one side without the other misaligns every later read.
 */
package com.alsabex.selfcare.dashboard.telco.view.cards.payment.payoutstanding.dialog.data

import android.os.Parcel
import android.os.Parcelable

/**
 * [id] - bill id
 * [paidPrice] - paid price amount
 * [totalPrice] - total price amount
 * [payNowPrice] - amount to pay now
 * [unpaidAmount] - unpaid amount
 * [label] - description label
 * [uuid] - bill uuid
 */
data class BillHistoryItem(val id: String,
                           val paidPrice: PopupListPriceModel,
                           val totalPrice: PopupListPriceModel,
                           val payNowPrice: Double,
                           val unpaidAmount: Double,
                           val label: String,
                           val uuid: String) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The price model is written inline rather than with writeParcelable, so no class name is
        // stored; reading must call PopupListPriceModel.CREATOR directly at this same position.
        paidPrice.writeToParcel(parcel, flags)
        totalPrice.writeToParcel(parcel, flags)
        parcel.writeDouble(payNowPrice)
        parcel.writeDouble(unpaidAmount)
        parcel.writeString(label)
        parcel.writeString(uuid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillHistoryItem> = BillHistoryItemCreator()
    }

    class BillHistoryItemCreator : Parcelable.Creator<BillHistoryItem> {
        /**
         * Each !! throws a NullPointerException if the parcel holds null at that slot;
         * writeToParcel only writes the non-nullable String properties, so matching writes never
         * put null there.
         */
        override fun createFromParcel(source: Parcel): BillHistoryItem = BillHistoryItem(
                id = source.readString()!!,
                paidPrice = PopupListPriceModel.CREATOR.createFromParcel(source),
                totalPrice = PopupListPriceModel.CREATOR.createFromParcel(source),
                payNowPrice = source.readDouble(),
                unpaidAmount = source.readDouble(),
                label = source.readString()!!,
                uuid = source.readString()!!
        )
        override fun newArray(size: Int): Array<BillHistoryItem?> = arrayOfNulls(size)
    }
}
