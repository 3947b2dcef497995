/*
 * Models a JSON response as a tree of Gson-mapped data classes, nearly all of whose fields are
 * nullable, and lets the whole tree travel through an Android Parcel. The tree runs from the
 * response to its result, then to subcategories, products and variants; variants carry images, a
 * price and specs, and specs hold popup packs with a button. Each writeToParcel writes its fields
 * in a fixed order and recurses into its children, and the matching ParcelCreator reads them back
 * in that same order, so a writer and its reader must always change together. Nullable child
 * objects and lists are preceded by an int flag, 0 for null and 1 for present, and lists then add
 * their size.
 */
package com.alsabex.selfcare.v2.shop.model.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Top of the tree. Gson maps the "result" and "code" keys onto these fields, and the Parcelable
 * methods at the bottom of the class serialize both through flags.
 */
data class WfhResponse(
	@field:SerializedName("result")
	val result: Result? = null,
	@field:SerializedName("code")
	val code: Int? = null
) : Parcelable {

	/**
	 * Reads a flag and then the Result body, followed by a flag and then the code int, matching
	 * writeToParcel. For code=7 the parcel holds 1 then 7. A flag of 0 yields null without
	 * consuming another int, so the next read stays aligned.
	 */
	class ParcelCreator : Parcelable.Creator<WfhResponse> {
		override fun createFromParcel(parcel: Parcel): WfhResponse {
			return WfhResponse(
				if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() != 0) parcel.readInt() else null)
		}

		/**
		 * Returns an array of the requested size with every slot null, as Parcelable.Creator
		 * requires. Every creator in this file does the same.
		 */
		override fun newArray(size: Int): Array<WfhResponse?> {
			return arrayOfNulls(size)
		}
	}

	data class ImagesItem(
		@field:SerializedName("original")
		val original: String? = null,
		@field:SerializedName("thumb")
		val thumb: String? = null,
		@field:SerializedName("banner")
		val banner: String? = null
	) : Parcelable {

		/**
		 * Writes the three strings without flags, because writeString itself records null. The
		 * creator reads them back by position as original, thumb and banner.
		 */
		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeString(original)
			out.writeString(thumb)
			out.writeString(banner)
		}

		/**
		 * Zero means the parcel carries no file descriptors. Every class here returns it, since
		 * they hold only strings, ints and nested objects.
		 */
		override fun describeContents(): Int {
			return 0
		}

		class ParcelCreator : Parcelable.Creator<ImagesItem> {
			override fun createFromParcel(parcel: Parcel): ImagesItem {
				return ImagesItem(parcel.readString(), parcel.readString(), parcel.readString())
			}

			override fun newArray(size: Int): Array<ImagesItem?> {
				return arrayOfNulls(size)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<ImagesItem> = ParcelCreator()
		}
	}

	data class PopupButton(
		@field:SerializedName("title")
		val title: String? = null
	) : Parcelable {

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeString(title)
		}

		override fun describeContents(): Int {
			return 0
		}

		class ParcelCreator : Parcelable.Creator<PopupButton> {
			override fun createFromParcel(parcel: Parcel): PopupButton {
				return PopupButton(parcel.readString())
			}

			override fun newArray(size: Int): Array<PopupButton?> {
				return arrayOfNulls(size)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<PopupButton> = ParcelCreator()
		}
	}

	/**
	 * Unlike the other classes, this one has no default values, and id is its only non-null field.
	 */
	data class PopupPacksItem(
		@field:SerializedName("subscription_info")
		val subscriptionInfo: String?,
		@field:SerializedName("popup_footer")
		val popupFooter: String?,
		@field:SerializedName("popup_description2")
		val popupDescription2: String?,
		@field:SerializedName("popup_subtitle")
		val popupSubtitle: String?,
		@field:SerializedName("popup_description")
		val popupDescription: String?,
		@field:SerializedName("popup_button")
		val popupButton: PopupButton?,
		@field:SerializedName("id")
		val id: String,
		@field:SerializedName("type")
		val type: String?,
		@field:SerializedName("popup_title")
		val popupTitle: String?
	) : Parcelable {

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeString(subscriptionInfo)
			out.writeString(popupFooter)
			out.writeString(popupDescription2)
			out.writeString(popupSubtitle)
			out.writeString(popupDescription)
			// The button gets a presence flag before its body. A null button writes just 0, while
			// a present one writes 1 followed by its single title string.
			val button = popupButton
			if (button == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				button.writeToParcel(out, flags)
			}
			// The id goes after the button block. The creator's seventh read depends on this
			// position.
			out.writeString(id)
			out.writeString(type)
			out.writeString(popupTitle)
		}

		override fun describeContents(): Int {
			return 0
		}

		class ParcelCreator : Parcelable.Creator<PopupPacksItem> {
			override fun createFromParcel(parcel: Parcel): PopupPacksItem {
				// Kotlin evaluates arguments left to right, so the reads follow the write order
				// exactly. The !! on the id read throws a NullPointerException if the parcel holds
				// a null string at that position.
				return PopupPacksItem(parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readString(), parcel.readString(),
					if (parcel.readInt() == 0) null else PopupButton.CREATOR.createFromParcel(parcel),
					parcel.readString()!!, parcel.readString(), parcel.readString())
			}

			override fun newArray(size: Int): Array<PopupPacksItem?> {
				return arrayOfNulls(size)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<PopupPacksItem> = ParcelCreator()
		}
	}

	data class Price(
		@field:SerializedName("prefix")
		val prefix: String? = null,
		@field:SerializedName("currency")
		val currency: String? = null,
		@field:SerializedName("value")
		val value: Int? = null
	) : Parcelable {

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeString(prefix)
			out.writeString(currency)
			// Parcel has no null marker for an Int, so a flag comes first. Price(value=5) writes 1
			// and then 5, while value=null writes only 0.
			val value = this.value
			if (value == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				out.writeInt(value)
			}
		}

		override fun describeContents(): Int {
			return 0
		}

		class ParcelCreator : Parcelable.Creator<Price> {
			override fun createFromParcel(parcel: Parcel): Price {
				// The flag read must come before the value read. For the stream 1, 5 the flag is
				// nonzero and value becomes 5, while for a single 0 no value is read.
				return Price(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt())
			}

			override fun newArray(size: Int): Array<Price?> {
				return arrayOfNulls(size)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Price> = ParcelCreator()
		}
	}

	data class ProductsItem(
		@field:SerializedName("specs")
		val specs: Specs? = null,
		@field:SerializedName("code")
		val code: String? = null,
		@field:SerializedName("name")
		val name: String? = null,
		@field:SerializedName("id")
		val id: String? = null,
		@field:SerializedName("variants")
		val variants: List<VariantsItem>? = null,
		@field:SerializedName("subcategory_code")
		val subcategoryCode: String? = null,
		@field:SerializedName("title")
		val title: String? = null,
		@field:SerializedName("description")
		val description: String? = null
	) : Parcelable {

		override fun writeToParcel(out: Parcel, flags: Int) {
			// Specs is copied to a local so that the null check and the recursive write use the
			// same reference. The same pattern is used for every nullable child.
			val specs = this.specs
			if (specs == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				specs.writeToParcel(out, flags)
			}
			out.writeString(code)
			out.writeString(name)
			out.writeString(id)
			// Variant elements are non-null, so unlike every other list in this file they get no
			// per-element flag. Two variants write 1, 2 and then the two bodies back to back.
			val variants = this.variants
			if (variants == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				out.writeInt(variants.size)
				for (item in variants) {
					item.writeToParcel(out, flags)
				}
			}
			out.writeString(subcategoryCode)
			out.writeString(title)
			out.writeString(description)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<ProductsItem> = ParcelCreator()
		}

		class ParcelCreator : Parcelable.Creator<ProductsItem> {
			override fun createFromParcel(parcel: Parcel): ProductsItem {
				val specs = if (parcel.readInt() == 0) null else Specs.CREATOR.createFromParcel(parcel)
				val code = parcel.readString()
				val name = parcel.readString()
				val id = parcel.readString()
				// A 0 flag leaves variants null. A flag of 1 with size 0 gives an empty list, so
				// null and empty survive the round trip as different values.
				var variants: ArrayList<VariantsItem>? = null
				if (parcel.readInt() != 0) {
					val size = parcel.readInt()
					// Preallocates the capacity from the size read off the parcel, then appends
					// exactly that many variant bodies.
					variants = ArrayList(size)
					repeat(size) {
						variants.add(VariantsItem.CREATOR.createFromParcel(parcel))
					}
				}
				val subcategoryCode = parcel.readString()
				val title = parcel.readString()
				val description = parcel.readString()
				return ProductsItem(specs, code, name, id, variants, subcategoryCode, title, description)
			}

			override fun newArray(size: Int): Array<ProductsItem?> {
				return arrayOfNulls(size)
			}
		}
	}

	/**
	 * Holds the list of subcategories, which may be null and may itself contain null entries.
	 */
	data class Result(
		@field:SerializedName("code")
		val code: String? = null,
		@field:SerializedName("name")
		val name: String? = null,
		@field:SerializedName("subcategories")
		val subcategories: List<SubcategoriesItem?>? = null
	) : Parcelable {

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeString(code)
			out.writeString(name)
			// Writes a list flag, then the size, then a flag before each element. [A, null]
			// becomes 1, 2, 1, A's body, 0.
			val subcategories = this.subcategories
			if (subcategories == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				out.writeInt(subcategories.size)
				for (item in subcategories) {
					if (item == null) {
						out.writeInt(0)
					} else {
						out.writeInt(1)
						item.writeToParcel(out, flags)
					}
				}
			}
		}

		override fun describeContents(): Int {
			return 0
		}

		class ParcelCreator : Parcelable.Creator<Result> {
			override fun createFromParcel(parcel: Parcel): Result {
				val code = parcel.readString()
				val name = parcel.readString()
				var subcategories: ArrayList<SubcategoriesItem?>? = null
				// A nonzero flag means a list follows. For each of the size entries, a 0 flag adds
				// null and a 1 flag parses a SubcategoriesItem in place.
				if (parcel.readInt() != 0) {
					val size = parcel.readInt()
					subcategories = ArrayList(size)
					repeat(size) {
						subcategories.add(if (parcel.readInt() == 0) null else SubcategoriesItem.CREATOR.createFromParcel(parcel))
					}
				}
				return Result(code, name, subcategories)
			}

			override fun newArray(size: Int): Array<Result?> {
				return arrayOfNulls(size)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Result> = ParcelCreator()
		}
	}

	/**
	 * The constructor order is shortDescription, redemptionProcedure, popupPacks. The parcel order
	 * differs, placing popupPacks second.
	 */
	data class Specs(
		@field:SerializedName("short_description")
		val shortDescription: String? = null,
		@field:SerializedName("redemption_procedure")
		val redemptionProcedure: String? = null,
		@field:SerializedName("popup_packs")
		val popupPacks: List<PopupPacksItem?>? = null
	) : Parcelable {

		// Hashed and printed in the order short description, popup packs, redemption procedure.
		override fun hashCode(): Int {
			// Follows the usual 31-multiplier scheme, with null counted as 0. With only
			// redemptionProcedure="a" set, the hash is (0*31+0)*31+97 = 97.
			var hash = shortDescription?.hashCode() ?: 0
			hash = hash * 31 + (popupPacks?.hashCode() ?: 0)
			hash = hash * 31 + (redemptionProcedure?.hashCode() ?: 0)
			return hash
		}

		override fun toString(): String {
			return "Specs(shortDescription=$shortDescription, popupPacks=$popupPacks, redemptionProcedure=$redemptionProcedure)"
		}

		/**
		 * The write order is shortDescription, popupPacks, redemptionProcedure, and the creator
		 * must read the fields in exactly this order.
		 */
		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeString(shortDescription)
			val popupPacks = this.popupPacks
			if (popupPacks == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				out.writeInt(popupPacks.size)
				for (item in popupPacks) {
					if (item == null) {
						out.writeInt(0)
					} else {
						out.writeInt(1)
						item.writeToParcel(out, flags)
					}
				}
			}
			out.writeString(redemptionProcedure)
		}

		override fun describeContents(): Int {
			return 0
		}

		class ParcelCreator : Parcelable.Creator<Specs> {
			override fun createFromParcel(parcel: Parcel): Specs {
				val shortDescription = parcel.readString()
				var popupPacks: ArrayList<PopupPacksItem?>? = null
				if (parcel.readInt() != 0) {
					val size = parcel.readInt()
					popupPacks = ArrayList(size)
					repeat(size) {
						// Each pack gets its own flag, read before the pack body, mirroring the
						// loop in writeToParcel.
						popupPacks.add(if (parcel.readInt() == 0) null else PopupPacksItem.CREATOR.createFromParcel(parcel))
					}
				}
				val redemptionProcedure = parcel.readString()
				// The values are passed in constructor order rather than read order, so
				// redemptionProcedure and popupPacks land in the right fields despite the
				// different parcel layout.
				return Specs(shortDescription, redemptionProcedure, popupPacks)
			}

			override fun newArray(size: Int): Array<Specs?> {
				return arrayOfNulls(size)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Specs> = ParcelCreator()
		}
	}

	/**
	 * Holds the products of one subcategory. The list and each of its entries may be null.
	 */
	data class SubcategoriesItem(
		@field:SerializedName("code")
		val code: String? = null,
		@field:SerializedName("name")
		val name: String? = null,
		@field:SerializedName("products")
		val products: List<ProductsItem?>? = null
	) : Parcelable {

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeString(code)
			out.writeString(name)
			val products = this.products
			if (products == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				// The size follows the list flag, and each product is then written behind its own
				// flag.
				out.writeInt(products.size)
				for (item in products) {
					if (item == null) {
						out.writeInt(0)
					} else {
						out.writeInt(1)
						item.writeToParcel(out, flags)
					}
				}
			}
		}

		override fun describeContents(): Int {
			return 0
		}

		class ParcelCreator : Parcelable.Creator<SubcategoriesItem> {
			override fun createFromParcel(parcel: Parcel): SubcategoriesItem {
				val code = parcel.readString()
				val name = parcel.readString()
				var products: ArrayList<ProductsItem?>? = null
				if (parcel.readInt() != 0) {
					val size = parcel.readInt()
					products = ArrayList(size)
					// A 0 flag adds a null product. Otherwise ProductsItem's creator consumes that
					// product's full body, including its nested specs and variants.
					repeat(size) {
						products.add(if (parcel.readInt() == 0) null else ProductsItem.CREATOR.createFromParcel(parcel))
					}
				}
				return SubcategoriesItem(code, name, products)
			}

			override fun newArray(size: Int): Array<SubcategoriesItem?> {
				return arrayOfNulls(size)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<SubcategoriesItem> = ParcelCreator()
		}
	}

	/**
	 * The deepest product-level node, carrying images, nested specs and a price alongside its
	 * strings.
	 */
	data class VariantsItem(
		@field:SerializedName("images")
		val images: List<ImagesItem?>? = null,
		@field:SerializedName("code")
		val code: String? = null,
		@field:SerializedName("description")
		val description: String? = null,
		@field:SerializedName("title")
		val title: String? = null,
		@field:SerializedName("product_code")
		val productCode: String? = null,
		@field:SerializedName("product_name")
		val productName: String? = null,
		@field:SerializedName("specs")
		val specs: Specs? = null,
		@field:SerializedName("price")
		val price: Price? = null,
		@field:SerializedName("id")
		val id: String? = null,
		@field:SerializedName("sku")
		val sku: String? = null
	) : Parcelable {

		override fun writeToParcel(out: Parcel, flags: Int) {
			// Images go first, so the creator must read the image list before any string. Each
			// entry is flagged because elements may be null.
			val images = this.images
			if (images == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				out.writeInt(images.size)
				for (item in images) {
					if (item == null) {
						out.writeInt(0)
					} else {
						out.writeInt(1)
						item.writeToParcel(out, flags)
					}
				}
			}
			out.writeString(code)
			out.writeString(description)
			out.writeString(title)
			out.writeString(productCode)
			out.writeString(productName)
			// Specs and price each get their own flag in this order, after the five strings and
			// before id and sku.
			val specs = this.specs
			if (specs == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				specs.writeToParcel(out, flags)
			}
			val price = this.price
			if (price == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				price.writeToParcel(out, flags)
			}
			out.writeString(id)
			out.writeString(sku)
		}

		override fun describeContents(): Int {
			return 0
		}

		class ParcelCreator : Parcelable.Creator<VariantsItem> {
			override fun createFromParcel(parcel: Parcel): VariantsItem {
				var images: ArrayList<ImagesItem?>? = null
				if (parcel.readInt() != 0) {
					val size = parcel.readInt()
					images = ArrayList(size)
					repeat(size) {
						images.add(if (parcel.readInt() == 0) null else ImagesItem.CREATOR.createFromParcel(parcel))
					}
				}
				val code = parcel.readString()
				val description = parcel.readString()
				val title = parcel.readString()
				val productCode = parcel.readString()
				val productName = parcel.readString()
				val specs = if (parcel.readInt() == 0) null else Specs.CREATOR.createFromParcel(parcel)
				// The test is written as != 0 where the line above uses == 0, but the meaning is
				// the same: a nonzero flag means a Price body follows.
				val price = if (parcel.readInt() != 0) Price.CREATOR.createFromParcel(parcel) else null
				val id = parcel.readString()
				val sku = parcel.readString()
				return VariantsItem(images, code, description, title, productCode, productName, specs, price, id, sku)
			}

			override fun newArray(size: Int): Array<VariantsItem?> {
				return arrayOfNulls(size)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<VariantsItem> = ParcelCreator()
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Writes the Result behind a flag and then the code int behind a second flag. This is the
	 * layout ParcelCreator.createFromParcel expects at the start of the parcel.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		val result = this.result
		if (result == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			result.writeToParcel(out, flags)
		}
		val code = this.code
		if (code == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(code)
		}
	}

	companion object {
		/**
		 * This is the static creator Android uses to rebuild a WfhResponse, and through it the
		 * whole nested tree, from a parcel.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<WfhResponse> = ParcelCreator()
	}
}
