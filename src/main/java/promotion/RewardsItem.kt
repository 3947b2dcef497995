package promotion

import aq.b_2

/**
 * Start and end times stay strings; benefits items are untyped.
 */
data class RewardsItem(

	@field:b_2("start_ts")
	val startTs: String? = null,

	@field:b_2("benefits")
	val benefits: List<Any>? = null,

	@field:b_2("end_ts")
	val endTs: String? = null,

	@field:b_2("icon")
	val icon: String? = null,

	@field:b_2("id")
	val id: String? = null,

	@field:b_2("title")
	val title: String? = null
)
