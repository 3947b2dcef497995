package app.model.feedback

/**
 * One id/value pair; both are kept as strings whatever the answer type.
 */
data class ValuesItem(

	@aq.b_2("id")
	val id: String,

	@aq.b_2("value")
	val value: String
)
