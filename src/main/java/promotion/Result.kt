/*
 * Gson model holding an optional list of RewardsItem entries plus a title and header, all null by
 * default.
 */
package promotion

import com.google.gson.annotations.SerializedName

data class Result(

	@field:SerializedName("rewards")
	val rewards: List<RewardsItem>? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("header")
	val header: String? = null
)
