package app.model.feedback

/**
 * All responses for one uuid; the list may be empty but is declared non-null.
 */
data class UserResponseData(

	@aq.b_2("responses")
	val responses: List<ResponsesItem>,

	@aq.b_2("uuid")
	val uuid: String
)
