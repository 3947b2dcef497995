/*
 * Gson model for a response carrying four optional text fields and a numeric code; any field
 * absent from the JSON keeps its default, null or -1.
 */
package promotion

import com.google.gson.annotations.SerializedName

data class Churn(

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("header")
	val header: String? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("details")
	val details: String? = null,

	@field:SerializedName("code")
	val code: Int = -1
)
