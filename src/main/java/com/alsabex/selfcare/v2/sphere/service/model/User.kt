/*
 * Profile of a user, read from JSON through the annotated field names and passed between Android
 * components as a Parcelable. Its writeToParcel and the private UserCreator must agree on field
 * order. Each nullable nested object or enum is preceded by a 0 or 1 flag int, while plain strings
 * are written directly. Identity follows the same scheme with IdentityCreator, and User's parcel
 * embeds an Identity's fields after its flag.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class User(
    @field:SerializedName("address") var address: Address?,
    @field:SerializedName("dob") val dob: String?,
    @field:SerializedName("email") var email: String?,
    @field:SerializedName("identity") val identity: Identity?,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("nationality") var nationality: String?,
    @field:SerializedName("phone_number") val phoneNumber: String?,
    @field:SerializedName("preferred_name") var preferredName: String?,
    @field:SerializedName("gender") var gender: Gender?,
): Parcelable {


    data class Identity(
        @field:SerializedName("number") val number: String?,
        @field:SerializedName("type") val type: String?,
    ): Parcelable {

        /**
         *  A missing id type and the NRIC and 11B id types are not supported.
         */
        fun isSupportedType(): Boolean {
            // The comparison ignores case, so "nric" or "11b" are rejected as well, while any
            // other non-null type such as "PASSPORT" is accepted.
            return type != null &&
                !type.equals("NRIC", ignoreCase = true) && !type.equals("11B", ignoreCase = true)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * IdentityCreator reads the number and then the type, so these two writes must stay in
         * this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(number)
            dest.writeString(type)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Identity?> = IdentityCreator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each value written here is read back in the same position by UserCreator.createFromParcel.
     * Reordering, adding or removing a write without changing the reader shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The reader rebuilds this block with Address.CREATOR, so it must consume exactly what
            // Address.writeToParcel writes.
            address!!.writeToParcel(dest, flags)
        }
        dest.writeString(dob)
        dest.writeString(email)
        if (identity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            identity.writeToParcel(dest, flags)
        }
        dest.writeString(name)
        dest.writeString(nationality)
        dest.writeString(phoneNumber)
        dest.writeString(preferredName)
        if (gender == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum constant name is written, not its key, because the reader restores it with
            // Gender.valueOf. For example, FEMALE is stored as "FEMALE", not "female".
            dest.writeString(gender!!.name)
        }
    }

    enum class Gender(val key: String) {
        EMPTY(""),
        MALE("male"), FEMALE("female")
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User?> = UserCreator()
    }

    private class UserCreator : Parcelable.Creator<User?> {
        override fun createFromParcel(source: Parcel): User {
            // A 0 flag yields null without reading the following data. A 1 flag hands the same
            // parcel to the nested creator, which continues from the current position.
            return User(
                if (source.readInt() == 0) null else Address.CREATOR.createFromParcel(source),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else Identity.CREATOR.createFromParcel(source),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else Gender.valueOf(source.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Identity.CREATOR builds its instance through this class, which is used both for standalone
     * Identity parcels and inside UserCreator.
     */
    private class IdentityCreator : Parcelable.Creator<Identity?> {
        override fun createFromParcel(source: Parcel): Identity {
            return Identity(
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<Identity?> {
            return arrayOfNulls(size)
        }
    }

}
