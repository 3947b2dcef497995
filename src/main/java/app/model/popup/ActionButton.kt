package app.model.popup

import json.SerializedName

/**
 * Footer action button. Its title may be absent from the JSON.
 */
data class ActionButton(

	@field:SerializedName("title")
	val title: String? = null
)
