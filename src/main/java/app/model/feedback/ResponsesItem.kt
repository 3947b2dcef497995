/*
 * Gson-mapped response entry: an id and its list of ValuesItem.
 */
package app.model.feedback

import com.google.gson.annotations.SerializedName

data class ResponsesItem(

	@SerializedName("values")
	val values: List<ValuesItem>,

	@SerializedName("id")
	val id: String
)
