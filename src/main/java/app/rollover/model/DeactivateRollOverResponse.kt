/*
 * Gson model of a roll-over deactivation reply. It holds an optional code and a result with the
 * service instance number and msisdn, the subscription's start date, product and recurrence flag,
 * and a popup whose button carries an Action. Every field is nullable, so callers must handle keys
 * missing from the JSON.
 */
package app.rollover.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class DeactivateRollOverResponse(

	@field:SerializedName("result")
	val result: Result?,

	@field:SerializedName("code")
	val code: Int?
) {
	data class Result(
			@field:SerializedName("args")
			val args: Args?,

			@field:SerializedName("sub")
			val sub: Sub?,

			@field:SerializedName("popup")
			val popup: Popup?
	) {
		data class Args(
				@field:SerializedName("serviceInstanceNumber")
				val serviceInstanceNumber: String?,

				@field:SerializedName("msisdn")
				val msisdn: String?
		)

		data class Popup(
				@field:SerializedName("button")
				val button: Button?,

				@field:SerializedName("title")
				val title: String?,

				@field:SerializedName("message")
				val message: String?
		) {
			data class Button(
					@field:SerializedName("title")
					val title: String?,

					@field:SerializedName("action")
					val action: Action?
			)
		}

		data class Sub(
				@field:SerializedName("fromDate")
				val fromDate: String?,

				@field:SerializedName("productId")
				val productId: String?,

				@field:SerializedName("recurrent")
				val recurrent: Boolean?
		)
	}
}
