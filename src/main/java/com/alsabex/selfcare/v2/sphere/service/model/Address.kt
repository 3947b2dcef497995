/*
 * Holds an address parsed by Gson, renders it as text in three field orders, and supports
 * Parcelable for passing it between Android components. Each rendering appends the non-null fields
 * through appendPart, which inserts the part's separator only once the builder already holds text.
 * As a result, output never starts with a separator. City and country are fixed after
 * construction, while the other fields can be changed.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@Suppress("MemberVisibilityCanBePrivate")
data class Address(
    @SerializedName("city")
    val city: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("address_line_1")
    var addressLine1: String?,
    @SerializedName("address_line_2")
    var addressLine2: String?,
    @SerializedName("block")
    var block: String?,
    @SerializedName("unit")
    var unit: String?,
    @SerializedName("zipcode")
    var zipcode: String?
) : Parcelable {

    fun clearAddressLine2() {
        addressLine2 = null
    }

    /**
     * Joins city and country with a comma: city A and country B give "A, B", and a null city gives
     * just "B".
     */
    fun toShortString(): String {
        val stringBuilder = StringBuilder()
        city?.let {
            appendPart(stringBuilder, it, " ")
        }
        country?.let {
            appendPart(stringBuilder, it, ", ")
        }
        return stringBuilder.toString()
    }

    /**
     * Country comes first, unit starts a new line, and zipcode goes on its own line. For example,
     * country C, unit U, block B and zipcode Z give "C\nU B\nZ".
     */
    fun toFullString(): String {
        val stringBuilder = StringBuilder()
        country?.let {
            appendPart(stringBuilder, it, " ")
        }
        unit?.let {
            appendPart(stringBuilder, it, "\n")
        }
        block?.let {
            appendPart(stringBuilder, it, " ")
        }
        addressLine1?.let {
            appendPart(stringBuilder, it, " ")
        }
        addressLine2?.let {
            appendPart(stringBuilder, it, " ")
        }
        city?.let {
            appendPart(stringBuilder, it, " ")
        }
        zipcode?.let {
            appendPart(stringBuilder, it, "\n")
        }
        return stringBuilder.toString()
    }

    /**
     * Runs from unit to country on one line, with only the country set off by a comma.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        unit?.let {
            appendPart(stringBuilder, it, " ")
        }
        block?.let {
            appendPart(stringBuilder, it, " ")
        }
        addressLine1?.let {
            appendPart(stringBuilder, it, " ")
        }
        addressLine2?.let {
            appendPart(stringBuilder, it, " ")
        }
        zipcode?.let {
            appendPart(stringBuilder, it, " ")
        }
        city?.let {
            appendPart(stringBuilder, it, " ")
        }
        country?.let {
            appendPart(stringBuilder, it, ", ")
        }
        return stringBuilder.toString()
    }

    private fun appendPart(stringBuilder: StringBuilder, part: String, spacer: String) {
        // A non-null but empty first part leaves the builder empty, so the next part also gets no
        // separator.
        if (stringBuilder.isNotEmpty()) stringBuilder.append(spacer)
        stringBuilder.append(part)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the read order in createFromParcel, which is also the
     * constructor's parameter order. Changing one without the other swaps fields on unparcelling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(city)
        dest.writeString(country)
        dest.writeString(addressLine1)
        dest.writeString(addressLine2)
        dest.writeString(block)
        dest.writeString(unit)
        dest.writeString(zipcode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
            override fun createFromParcel(source: Parcel) = Address(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }
    }
}
