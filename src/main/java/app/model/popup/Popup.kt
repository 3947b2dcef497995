/*
 * Top-level popup parsed by Gson: text, id, type, a footer of buttons and media links, with every
 * property defaulting to null when its key is missing.
 */
package app.model.popup

import com.google.gson.annotations.SerializedName

data class Popup(

	@field:SerializedName("footer")
	val footer: Footer? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("mediaUrls")
	val mediaUrls: List<MediaUrlsItem?>? = null
)
