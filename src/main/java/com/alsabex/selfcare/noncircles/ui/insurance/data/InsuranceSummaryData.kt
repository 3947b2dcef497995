/*
 * Holds the fields of an insurance summary, including an optional image Uri. It writes them to and
 * reads them from a Parcel in one fixed order that both sides must keep in step.
 */
package com.alsabex.selfcare.noncircles.ui.insurance.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class InsuranceSummaryData(
    val deviceInfo: String,
    val validDate: String,
    val amount: String,
    val productTerms: String,
    val policyTerms: String,
    val policyDeclaration: String,
    val imeiImageUri: Uri?,
    val id: String,
    var mailId: String,
    var nric: String
) : Parcelable {
    /**
     * Every string is read with !!, so each must be non-null when written. Only the Uri may come
     * back null, and it is read with this class's loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(InsuranceSummaryData::class.java.classLoader),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceInfo)
        parcel.writeString(validDate)
        parcel.writeString(amount)
        parcel.writeString(productTerms)
        parcel.writeString(policyTerms)
        parcel.writeString(policyDeclaration)
        // The Uri sits between the declaration text and id, so moving it in only one of the two
        // methods shifts every later field.
        parcel.writeParcelable(imeiImageUri, flags)
        parcel.writeString(id)
        parcel.writeString(mailId)
        parcel.writeString(nric)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InsuranceSummaryData> {
        override fun createFromParcel(parcel: Parcel): InsuranceSummaryData {
            return InsuranceSummaryData(parcel)
        }

        override fun newArray(size: Int): Array<InsuranceSummaryData?> {
            return arrayOfNulls(size)
        }
    }
}
