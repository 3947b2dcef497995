package app.model.popup

import com.google.gson.annotations.SerializedName

/** A selection's free-text input: its preset text and the longest text it takes. */
data class TextArea(

	@field:SerializedName("value")
	val value: String? = null,

	@field:SerializedName("maxLength")
	val maxLength: Int? = null
)
