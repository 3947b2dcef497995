package app.model.popup

import com.google.gson.annotations.SerializedName

/** A one-line input shown when an option is selected: its length bounds and hint. */
data class TextBox(

	@field:SerializedName("maxLength")
	val maxLength: Int? = null,

	@field:SerializedName("minLength")
	val minLength: Int? = null,

	@field:SerializedName("hint")
	val hint: String? = null
)
