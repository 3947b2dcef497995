/*
 * One media link, a type string plus a url, both optional.
 */
package app.model.popup

import com.google.gson.annotations.SerializedName

data class MediaUrlsItem(

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("url")
	val url: String? = null
)
