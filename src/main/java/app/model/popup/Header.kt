package app.model.popup

import json.SerializedName

/**
 * The property is named title but is read from the JSON key "text".
 */
data class Header(

	@field:SerializedName("text")
	val title: String? = null
)
