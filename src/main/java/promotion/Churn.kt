package promotion

import aq.b_2

/**
 * Every field has a default, so Churn() builds with code -1.
 */
data class Churn(

	@field:b_2("title")
	val title: String? = null,

	@field:b_2("header")
	val header: String? = null,

	@field:b_2("description")
	val description: String? = null,

	@field:b_2("details")
	val details: String? = null,

	@field:b_2("code")
	val code: Int = -1
)
