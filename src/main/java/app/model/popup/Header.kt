/*
 * Gson-mapped header whose JSON key "text" fills the title property.
 */
package app.model.popup

import com.google.gson.annotations.SerializedName

data class Header(

	@field:SerializedName("text")
	val title: String? = null
)
