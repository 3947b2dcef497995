/*
 * Describes what a selection triggers: its id, title, type, required flag and nested form data,
 * all nullable.
 */
package app.model.popup

import com.google.gson.annotations.SerializedName

data class OnSelect(

	@field:SerializedName("data")
	val data: Data? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("required")
	val required: Boolean? = null
)
