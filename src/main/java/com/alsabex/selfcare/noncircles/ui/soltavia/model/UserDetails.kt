/*
 * Holds a user's first name, last name, email and phone number, which Gson maps from the JSON keys
 * given in the annotations and which Android passes between components in a Parcel. writeToParcel
 * writes the four strings in declaration order, and CREATOR reads them back in that same order, so
 * the two must change together.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserDetails(
        @SerializedName("first_name") val firstName: String?,
        @SerializedName("last_name") val lastName: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("phone_no") val phoneNo: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(phoneNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserDetails> = object : Parcelable.Creator<UserDetails> {

            // Each readString call takes the next value in the Parcel, so this argument order
            // rebuilds the fields as they were written, and a null that was written reads back as
            // null.
            override fun createFromParcel(parcel: Parcel): UserDetails =
                    UserDetails(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                    )

            override fun newArray(size: Int): kotlin.Array<UserDetails?> =
                    kotlin.arrayOfNulls(size)
        }

    }
}
