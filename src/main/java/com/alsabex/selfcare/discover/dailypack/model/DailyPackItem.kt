/*
 * Describes one daily pack entry, parsed by Gson from the JSON keys in its annotations, and lets
 * it travel through an Android Parcel. writeToParcel and CREATOR.createFromParcel walk the nine
 * fields in the same fixed order, so adding, removing or moving a field means changing both sides
 * together.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DailyPackItem(
	@SerializedName("id")
	val id: String,
	@SerializedName("header")
	val header: String?,
	@SerializedName("sub_header")
	val subHeader: String?,
	@SerializedName("isActive")
	val isActive: Boolean,
	@SerializedName("status")
	val status: String?,
	@SerializedName("category")
	val category: String?,
	@SerializedName("title")
	val title: String,
	@SerializedName("image")
	val image: String,
	@SerializedName("article_id")
	val articleId: String?
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DailyPackItem> {
		override fun createFromParcel(parcel: Parcel): DailyPackItem {
			// Reads are positional. The first, seventh and eighth strings back the non-null id,
			// title and image, so a null in any of those slots throws here. isActive comes back
			// true for any nonzero int.
			return DailyPackItem(
				parcel.readString()!!,
				parcel.readString(),
				parcel.readString(),
				parcel.readInt() != 0,
				parcel.readString(),
				parcel.readString(),
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<DailyPackItem?> {
			return arrayOfNulls(size)
		}

	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(id)
		out.writeString(header)
		out.writeString(subHeader)
		out.writeInt(if (isActive) 1 else 0)
		out.writeString(status)
		out.writeString(category)
		out.writeString(title)
		out.writeString(image)
		out.writeString(articleId)
	}
}
