/*
 * Wraps an optional list of daily pack view data so it can go into an Android Parcel. Each item
 * writes itself and is rebuilt through its own type's CREATOR, so the container's layout depends
 * on theirs.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.discover.dailypack.DailyPackChildViewData

data class DailypackContainer(
	val dailyPackItems: List<DailyPackChildViewData>?
):Parcelable{
	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DailypackContainer> {
		override fun createFromParcel(parcel: Parcel): DailypackContainer {
			// Presence flag, then the size, then the items
			val dailyPackItems: ArrayList<DailyPackChildViewData>?
			if (parcel.readInt() == 0) {
				dailyPackItems = null
			} else {
				val size = parcel.readInt()
				dailyPackItems = ArrayList(size)
				for (index in 0 until size) {
					dailyPackItems.add(DailyPackChildViewData.CREATOR.createFromParcel(parcel))
				}
			}
			return DailypackContainer(dailyPackItems)
		}

		override fun newArray(size: Int): Array<DailypackContainer?> {
			return arrayOfNulls(size)
		}
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// A null list writes only 0, while an empty list writes 1 then 0, so the two stay
		// distinct. Two items give 1, 2, then each item's fields.
		if (dailyPackItems == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(dailyPackItems.size)
			for (item in dailyPackItems) {
				item.writeToParcel(out, flags)
			}
		}
	}
}
