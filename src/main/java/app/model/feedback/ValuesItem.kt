/*
 * Gson-mapped id and value string pair, held in ResponsesItem.values.
 */
package app.model.feedback

import com.google.gson.annotations.SerializedName

data class ValuesItem(

	@SerializedName("id")
	val id: String,

	@SerializedName("value")
	val value: String
)
