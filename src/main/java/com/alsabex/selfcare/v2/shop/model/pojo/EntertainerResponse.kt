/*
 * Models the entertainer product reply that Gson parses from JSON, with nested Result,
 * ActionButton, Attachment, VariantsItem and Media types. The nested types implement Parcelable by
 * hand. Each writeToParcel writes its fields in a fixed order, and its CREATOR reads them back in
 * that same order, so the two must always change together. Nullable nested Parcelable objects and
 * lists are preceded by an int flag, 0 for null and 1 for present, and lists also carry their
 * size.
 */
package com.alsabex.selfcare.v2.shop.model.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

data class EntertainerResponse(

	@SerializedName("result")
	val result: Result?,

	@SerializedName("success")
	val success: Boolean?
) {
	/**
	 * Gson uses this no-arg constructor when one exists, so a reply missing both keys gives a null
	 * result and success false.
	 */
	constructor() : this(null, false)

	data class Result(

			@SerializedName("selection_type")
			val selectionType: String?,

			@SerializedName("short_description")
			val shortDescription: String?,

			@SerializedName("action_button")
			val actionButton: ActionButton?,

			@SerializedName("footer")
			val footer: String?,

			@SerializedName("name")
			val name: String?,

			@SerializedName("description")
			val description: String?,

			@SerializedName("id")
			val id: String?,

			@SerializedName("long_description")
			val longDescription: String?,

			@SerializedName("variants")
			val variants: List<VariantsItem?>?,

			@SerializedName("purchase_button_title")
			val purchaseButtonTitle: String?,

			@SerializedName("price")
			val price: String?,

			@SerializedName("media")
			val media: Media?,

			@SerializedName("secondary_button")
			val secondaryButton: ActionButton?,

			@SerializedName("tertiary_button")
			val tertiaryButton: ActionButton?
	) : Parcelable {
		// Defaults are empty strings for the text fields and null for the buttons, variants and
		// media; keys absent from the JSON keep these values.
		constructor() : this("", "", null, "", "", "", "", "", null, "", "", null, null, null)

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(selectionType)
			parcel.writeString(shortDescription)
			// Presence flag: createFromParcel reads this int and only parses an ActionButton when
			// it is not 0.
			if (actionButton != null) {
				parcel.writeInt(1)
				actionButton.writeToParcel(parcel, flags)
			} else {
				parcel.writeInt(0)
			}
			parcel.writeString(footer)
			parcel.writeString(name)
			parcel.writeString(description)
			parcel.writeString(id)
			parcel.writeString(longDescription)
			// The variants layout is a flag, then the size, then a flag per item; for example [v1,
			// null] writes 1, 2, 1, v1's four strings, 0.
			if (variants == null) {
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				parcel.writeInt(variants.size)
				for (item in variants) {
					if (item == null) {
						parcel.writeInt(0)
					} else {
						parcel.writeInt(1)
						item.writeToParcel(parcel, flags)
					}
				}
			}
			parcel.writeString(purchaseButtonTitle)
			parcel.writeString(price)
			if (media != null) {
				parcel.writeInt(1)
				media.writeToParcel(parcel, flags)
			} else {
				parcel.writeInt(0)
			}

			if (secondaryButton != null) {
				parcel.writeInt(1)
				secondaryButton.writeToParcel(parcel, flags)
			} else {
				parcel.writeInt(0)
			}

			if (tertiaryButton != null) {
				parcel.writeInt(1)
				tertiaryButton.writeToParcel(parcel, flags)
			} else {
				parcel.writeInt(0)
			}

		}

		companion object CREATOR : Parcelable.Creator<Result> {
			override fun createFromParcel(parcel: Parcel): Result {
				// Kotlin evaluates these arguments left to right, so each read consumes the parcel
				// in the order writeToParcel wrote it. Moving a parameter without moving its read
				// and write misaligns every later field.
				return Result(parcel.readString(), parcel.readString(),
						if (parcel.readInt() == 0)
							null
						else ActionButton.CREATOR.createFromParcel(parcel),
						parcel.readString(), parcel.readString(), parcel.readString(),
						parcel.readString(), parcel.readString(),
						if (parcel.readInt() == 0) null else {
							// s is the size written before the items, and it fixes how many item
							// flags are read.
							val s = parcel.readInt()
							ArrayList<VariantsItem?>(s).apply {
								repeat(s) {
									val item = if (parcel.readInt() == 0) null else
										VariantsItem.CREATOR.createFromParcel(parcel)
									add(item)

								}
							}
						}, parcel.readString(), parcel.readString(),
						if (parcel.readInt() == 0) null else Media.CREATOR.createFromParcel(parcel),
						if (parcel.readInt() == 0) null else ActionButton.CREATOR.createFromParcel(parcel),
						if (parcel.readInt() == 0) null else ActionButton.CREATOR.createFromParcel(parcel))

			}

			override fun newArray(size: Int): Array<Result?> {
				return arrayOfNulls(size)
			}

		}
	}

	data class ActionButton(

			@SerializedName("action")
			val action: Action?,

			@SerializedName("title")
			val title: String?
	) : Parcelable {

		override fun describeContents(): Int {
			return 0
		}

		// Title comes first in hashing and printing, as it does in the parcel layout
		override fun hashCode(): Int {
			// A null field counts as 0. title and action are the same fields the generated equals
			// compares, so equal buttons share a hash.
			return (title?.hashCode() ?: 0) * 31 + (action?.hashCode() ?: 0)
		}

		override fun toString(): String {
			return "ActionButton(title=$title, action=$action)"
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(title)
			// No presence flag is written here: writeSerializable accepts a null action,
			// readSerializable returns null for it, and the cast to Action? allows that.
			parcel.writeSerializable(action)
		}

		companion object CREATOR : Parcelable.Creator<ActionButton> {
			override fun createFromParcel(parcel: Parcel): ActionButton {
				// Named arguments are needed because the parcel holds title before action while
				// the constructor takes action first.
				return ActionButton(
						title = parcel.readString(), action = parcel.readSerializable() as Action?
				)
			}

			override fun newArray(size: Int): Array<ActionButton?> {
				return arrayOfNulls(size)
			}
		}
	}

	data class Attachment(

			@SerializedName("content_type")
			val contentType: String?,

			@SerializedName("thumbnail_url")
			val imageUrl: String?,

			@SerializedName("video_url")
			val videoUrl: String?
	) : Parcelable {
		constructor() : this(null, null, null)

		override fun describeContents(): Int {
			return 0
		}

		/**
		 * Three strings are written with no flags; writeString accepts null, so a missing field
		 * reads back as null.
		 */
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.apply {
				writeString(contentType)
				writeString(imageUrl)
				writeString(videoUrl)
			}
		}

		companion object CREATOR : Parcelable.Creator<Attachment> {
			override fun createFromParcel(parcel: Parcel): Attachment {
				return Attachment(
						parcel.readString(), parcel.readString(),
						parcel.readString()
				)
			}

			override fun newArray(size: Int): Array<Attachment?> {
				return arrayOfNulls(size)
			}
		}
	}

	data class VariantsItem(

			@SerializedName("price")
			val price: String?,

			@SerializedName("name")
			val name: String?,

			@SerializedName("id")
			val id: String?,

			@SerializedName("sku")
			val sku: String?
	) : Parcelable {
		constructor() : this("", "", "", "")

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(price)
			parcel.writeString(name)
			parcel.writeString(id)
			parcel.writeString(sku)
		}

		companion object CREATOR : Parcelable.Creator<VariantsItem> {
			override fun createFromParcel(parcel: Parcel): VariantsItem {
				return VariantsItem(
						parcel.readString(), parcel.readString(),
						parcel.readString(), parcel.readString()
				)
			}

			override fun newArray(size: Int): Array<VariantsItem?> {
				return arrayOfNulls(size)
			}
		}
	}

	data class Media(

			@SerializedName("carousel")
			val carousel: List<Attachment>?
	):Parcelable {
		constructor() : this(null)

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			// Carousel items are non-null, so unlike variants there is no per-item flag: a
			// two-item carousel writes 1, 2, then six strings.
			if(carousel == null){
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				parcel.writeInt(carousel.size)
				for(item in carousel){
					item.writeToParcel(parcel, flags)
				}
			}
		}

		companion object CREATOR : Parcelable.Creator<Media> {
			override fun createFromParcel(parcel: Parcel): Media {
				val carouselArray = if(parcel.readInt() == 0) null else {
					val carouselSize = parcel.readInt()
					ArrayList<Attachment>(carouselSize).apply {
						var counter = 0
						// Reads exactly carouselSize attachments, each consuming the three strings
						// that Attachment wrote.
						while(counter != carouselSize){
							val carouselEntry = Attachment.CREATOR.createFromParcel(parcel)
							add(carouselEntry)
							counter++
						}
					}
				}

				return Media(carouselArray)
			}

			override fun newArray(size: Int): Array<Media?> {
				return arrayOfNulls(size)
			}
		}
	}
}
