/*
 * One Gson-mapped field entry: an id and value, an actionTask flag, an optional onSelect behaviour
 * and a list of media links whose elements may be null.
 */
package app.model.popup

import com.google.gson.annotations.SerializedName

data class FieldsItem(

	@field:SerializedName("actionTask")
	val actionTask: Boolean? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("value")
	val value: String? = null,

	@field:SerializedName("onSelect")
	val onSelect: OnSelect? = null,

	@field:SerializedName("mediaUrls")
	val mediaUrls: List<MediaUrlsItem?>? = null
)
