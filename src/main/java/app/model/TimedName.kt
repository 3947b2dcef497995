/*
 * Contract for an identified, tagged item with an optional summary and name, whose timestamp is
 * set by callers.
 */
package app.model

interface TimedName {
	val id: String
	val tag: String
	val summary : String?
	val name: String?
	fun setTimestamp(timestamp: Long)
}
