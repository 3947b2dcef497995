/*
 * Gson top-level model wrapping a Result; code stays -1 when the JSON omits it.
 */
package promotion

import com.google.gson.annotations.SerializedName

data class WinbackPromotion(

	@field:SerializedName("result")
	val result: Result? = null,

	@field:SerializedName("code")
	val code: Int = -1
)
