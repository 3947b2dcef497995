package promotion

import aq.b_2

/**
 * A null rewards list and an empty one both need handling.
 */
data class Result(

	@field:b_2("rewards")
	val rewards: List<RewardsItem>? = null,

	@field:b_2("title")
	val title: String? = null,

	@field:b_2("header")
	val header: String? = null
)
