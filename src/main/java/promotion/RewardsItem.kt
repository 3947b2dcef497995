/*
 * Gson model for one reward entry; start_ts and end_ts stay raw strings, and benefits is an
 * untyped list that Gson fills with plain JSON values.
 */
package promotion

import com.google.gson.annotations.SerializedName

data class RewardsItem(

	@field:SerializedName("start_ts")
	val startTs: String? = null,

	@field:SerializedName("benefits")
	val benefits: List<Any>? = null,

	@field:SerializedName("end_ts")
	val endTs: String? = null,

	@field:SerializedName("icon")
	val icon: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("title")
	val title: String? = null
)
