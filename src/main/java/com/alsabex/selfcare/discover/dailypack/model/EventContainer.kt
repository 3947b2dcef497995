/*
 * Models a titled group of events, with Gson mapping JSON keys such as sub_title and list onto the
 * fields, and makes the group, each event and each event's metadata parcelable. Parceling nests:
 * the container writes its own fields, then each Item, which writes its Metadata inline, and the
 * base class fields close the stream. Reading mirrors this, with each level delegating to the
 * CREATOR of the level below. The nested classes' layouts are therefore part of the container's
 * layout, and changing one shifts everything after it.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Wire order is style, layout, title, description, the events block, then the base's type and
 * actions, and createFromParcel reads in that same order.
 */
data class EventContainer(
	@SerializedName("style")
	val style: String,
	@SerializedName("layout")
	val layout: String,
	@SerializedName("title")
	val title: String,
	@SerializedName("sub_title")
	val description: String?,
	@SerializedName("list")
	val events: List<EventContainer.Item>?
) : WeeklyPackDiscoverDataContainer() {

	companion object CREATOR : Parcelable.Creator<EventContainer> {

		override fun createFromParcel(parcel: Parcel): EventContainer {
			val style = parcel.readString()!!
			val layout = parcel.readString()!!
			val title = parcel.readString()!!
			val description = parcel.readString()
			// Presence flag, then the size, then the items
			val events: ArrayList<EventContainer.Item>?
			if (parcel.readInt() == 0) {
				events = null
			} else {
				val size = parcel.readInt()
				events = ArrayList(size)
				for (index in 0 until size) {
					events.add(EventContainer.Item.CREATOR.createFromParcel(parcel))
				}
			}
			// The base class fields are not constructor parameters, so they are filled after
			// construction. Reading them last matches super.writeToParcel being the last call in
			// writeToParcel.
			return EventContainer(
				style,
				layout,
				title,
				description,
				events
			).apply { readBaseFrom(parcel) }
		}

		override fun newArray(size: Int): Array<EventContainer?> {
			return arrayOfNulls(size)
		}
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(style)
		out.writeString(layout)
		out.writeString(title)
		out.writeString(description)
		// Null events write only 0, while an empty list writes 1 and 0, so null and empty come
		// back as different values. Three events give 1, 3, then the three Items in list order.
		if (events == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(events.size)
			for (item in events) {
				item.writeToParcel(out, flags)
			}
		}
		super.writeToParcel(out, flags)
	}


	/**
	 * An Item is a container to hold the data of one event
	 */
	data class Item(
		@SerializedName("id")
		val id: String?,
		@SerializedName("type")
		val type: String?,
		@SerializedName("image")
		val image: String?,
		@SerializedName("deeplink")
		val deeplink: String?,
		@SerializedName("metadata")
		val metadata: EventContainer.Item.Metadata
	) : Parcelable {

		override fun describeContents() = 0

		companion object CREATOR : Parcelable.Creator<EventContainer.Item> {

			/**
			 * Metadata carries no presence flag because it is non-null, so its fields always
			 * follow the four strings directly.
			 */
			override fun createFromParcel(parcel: Parcel): EventContainer.Item {
				return EventContainer.Item(
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					EventContainer.Item.Metadata.CREATOR.createFromParcel(parcel)
				)

			}

			override fun newArray(size: Int): Array<EventContainer.Item?> {
				return arrayOfNulls(size)
			}

		}

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeString(id)
			out.writeString(type)
			out.writeString(image)
			out.writeString(deeplink)
			metadata.writeToParcel(out, flags)
		}

		data class Metadata(
			@SerializedName("likes")
			val likes: String,
			@SerializedName("category")
			val category: String,
			@SerializedName("title")
			val title: String,
			@SerializedName("date")
			val date: String,
			@SerializedName("liked")
			val liked: Boolean
		) : Parcelable {

			override fun describeContents() = 0

			companion object CREATOR : Parcelable.Creator<EventContainer.Item.Metadata> {

				override fun createFromParcel(parcel: Parcel): EventContainer.Item.Metadata {
					// All four strings are required, so a null in any of them ends the read with
					// an exception. liked comes back true for any nonzero int, and writeToParcel
					// only ever writes 1 or 0.
					return EventContainer.Item.Metadata(
						parcel.readString()!!,
						parcel.readString()!!,
						parcel.readString()!!,
						parcel.readString()!!,
						parcel.readInt() != 0
					)
				}

				override fun newArray(size: Int): Array<EventContainer.Item.Metadata?> {
					return arrayOfNulls(size)
				}
			}

			override fun writeToParcel(out: Parcel, flags: Int) {
				out.writeString(likes)
				out.writeString(category)
				out.writeString(title)
				out.writeString(date)
				out.writeInt(if (liked) 1 else 0)
			}

		}
	}

}
