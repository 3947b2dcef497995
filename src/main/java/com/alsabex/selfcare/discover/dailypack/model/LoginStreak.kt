/*
 * Carries a login streak: a current count and a target, plus optional title and description text,
 * parsed by Gson and passable in an Android Parcel.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoginStreak(
	@SerializedName("title")
	val title: String?,
	@SerializedName("description")
	val description: String?,
	@SerializedName("current")
	val current: Int,
	@SerializedName("target")
	val target: Int
) : Parcelable {

	override fun describeContents() = 0

	companion object CREATOR : Parcelable.Creator<LoginStreak> {

		/**
		 * Reads back in write order, the two strings and then current before target. Swapping the
		 * two int reads would silently swap the counts.
		 */
		override fun createFromParcel(parcel: Parcel): LoginStreak {
			return LoginStreak(
				parcel.readString(),
				parcel.readString(),
				parcel.readInt(),
				parcel.readInt(),
				)

		}

		override fun newArray(size: Int): Array<LoginStreak?> {
			return arrayOfNulls(size)
		}

	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(title)
		out.writeString(description)
		out.writeInt(current)
		out.writeInt(target)
	}
}
