/*
 * Gson-mapped payload pairing a uuid with its ResponsesItem list.
 */
package app.model.feedback

import com.google.gson.annotations.SerializedName

data class UserResponseData(

	@SerializedName("responses")
	val responses: List<ResponsesItem>,

	@SerializedName("uuid")
	val uuid: String
)
