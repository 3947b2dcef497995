package com.alsabex.selfcare.discover.dailypack.model

import android.os.Parcel
import android.os.Parcelable
import aq.b_2

data class LoginStreak(
	@b_2("title")
	val title: String?,
	@b_2("description")
	val description: String?,
	@b_2("current")
	val current: Int,
	@b_2("target")
	val target: Int
) : Parcelable {

	override fun describeContents() = 0

	companion object CREATOR : Parcelable.Creator<LoginStreak> {

		/**
		 * Reads title, description, current and target in the order writeToParcel writes them.
		 * Both strings may be null, and the two counts are plain ints with no range check.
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
