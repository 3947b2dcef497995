/*
 * Holds one price class for an event, with its Price and fee list, as mapped by Gson, and flattens
 * it into a Parcel. Price and each Fee write themselves inline through their own writeToParcel,
 * and the CREATOR rebuilds them through their CREATOR objects in the same sequence.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EventTicketPrice(
        @field:SerializedName("price_class_id") val priceClassId: String,
        @field:SerializedName("price_class_code") val priceClassCode: String,
        @field:SerializedName("price_cat_alias") val priceCatAlias: String,
        @field:SerializedName("price_value_amount") val priceValueAmount: Price,
        @field:SerializedName("available_qty") val availableQty: String,
        @field:SerializedName("fee_list") val feeList: List<Fee>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(priceClassId)
        out.writeString(priceClassCode)
        out.writeString(priceCatAlias)
        // Price is written inline without a type header, so the reader must call Price.CREATOR at
        // exactly this position.
        priceValueAmount.writeToParcel(out, flags)
        out.writeString(availableQty)
        // The size goes before the items: two fees give the int 2, then two code-plus-Price
        // groups, which the loop below reads back.
        out.writeInt(feeList.size)
        feeList.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventTicketPrice> {

            override fun createFromParcel(parcel: Parcel): EventTicketPrice {
                val priceClassId = parcel.readString()
                val priceClassCode = parcel.readString()
                val priceCatAlias = parcel.readString()
                val priceValueAmount = Price.CREATOR.createFromParcel(parcel)
                val availableQty = parcel.readString()
                val size = parcel.readInt()
                val feeList = ArrayList<Fee>(size)
                for (i in 0 until size) {
                    feeList.add(Fee.CREATOR.createFromParcel(parcel))
                }
                // The !! checks run only after the whole record has been read, so a null string
                // throws NullPointerException at this point.
                return EventTicketPrice(
                        priceClassId!!,
                        priceClassCode!!,
                        priceCatAlias!!,
                        priceValueAmount,
                        availableQty!!,
                        feeList
                )
            }

            override fun newArray(size: Int): Array<EventTicketPrice?> = arrayOfNulls(size)
        }
    }
}
