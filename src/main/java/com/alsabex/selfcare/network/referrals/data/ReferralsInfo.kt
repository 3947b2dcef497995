/*
 * A Parcelable referral entry, made up of nullable image, subtitle and title strings, nested
 * inside a holder class that cannot be instantiated. Gson fills it from JSON, and Android moves it
 * between components as a Parcel.
 */
package com.alsabex.selfcare.network.referrals.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ReferralsInfo private constructor() {

    data class ReferralItems(
        @SerializedName("image") val image: String?,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("title") val title: String?
    ) : Parcelable {
        /**
         * Reads the fields in the same order writeToParcel writes them. Reordering either side
         * would swap the values after unparcelling.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) { }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(image)
            out.writeString(subtitle)
            out.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * As a companion named CREATOR, it is exposed as the static CREATOR field that Parcelable
         * needs.
         */
        companion object CREATOR : Parcelable.Creator<ReferralItems> {
            override fun createFromParcel(parcel: Parcel): ReferralItems {
                return ReferralItems(parcel)
            }

            override fun newArray(size: Int): Array<ReferralItems?> {
                return arrayOfNulls(size)
            }
        }
    }
}
