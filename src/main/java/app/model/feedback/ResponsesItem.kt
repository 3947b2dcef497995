package app.model.feedback

/**
 * One response entry: an id with its list of values, both declared non-null.
 */
data class ResponsesItem(

	@aq.b_2("values")
	val values: List<ValuesItem>,

	@aq.b_2("id")
	val id: String
)
