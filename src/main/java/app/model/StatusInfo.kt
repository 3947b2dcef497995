/*
 * Contract for a status made of a code, text, a numeric level and an active flag.
 */
package app.model

interface StatusInfo {
	val code: String
	val text: String
	val level: Int
	val isActive: Boolean
}
