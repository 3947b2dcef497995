/*
 * Gson-mapped dismiss button holding only an optional title, null when absent.
 */
package app.model.popup

import com.google.gson.annotations.SerializedName

data class DismissButton(

	@field:SerializedName("title")
	val title: String? = null
)
