package promotion

import aq.b_2

/**
 * Without arguments, result stays null and code starts at -1.
 */
data class WinbackPromotion(

	@field:b_2("result")
	val result: Result? = null,

	@field:b_2("code")
	val code: Int = -1
)
