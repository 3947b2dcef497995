/*
 * Carries one policy row for the insurance list, marked with kind 1, and lets it travel in a
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order. The
 * optional coverage state is sent as a presence flag followed by its enum name.
 */
package com.alsabex.selfcare.noncircles.ui.insurance.data

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.noncircles.ui.insurance.converter.InsuranceDataModelConverter
import app.insurance.model.InsuranceItem

data class InsuranceCoverageReport(
    override val id: String,
    val deviceName: String?,
    val insuranceStatus: String?,
    val insurancePartnerId: String?,
    val stateDescription: String?,
    val expiryDate: String?,
    val coverageStatus: InsuranceDataModelConverter.InsuranceCoverageState?,
    val partnerUrl: String?
) :
    InsuranceItem(), Parcelable {
    override val kind: Int
        get() = 1

    /**
     * id is read with !!, so a Parcel holding a null id fails here, while the other strings may
     * come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null
        else InsuranceDataModelConverter.InsuranceCoverageState.valueOf(parcel.readString()!!),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(deviceName)
        parcel.writeString(insuranceStatus)
        parcel.writeString(insurancePartnerId)
        parcel.writeString(stateDescription)
        parcel.writeString(expiryDate)

        // For example, INFORCE is written as 1 followed by "INFORCE" and read back through
        // valueOf. Null is written as 0 alone, so the reader skips the name.
        if (coverageStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(coverageStatus.name)
        }

        parcel.writeString(partnerUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InsuranceCoverageReport> {
        override fun createFromParcel(parcel: Parcel): InsuranceCoverageReport {
            return InsuranceCoverageReport(parcel)
        }

        override fun newArray(size: Int): Array<InsuranceCoverageReport?> {
            return arrayOfNulls(size)
        }
    }
}
