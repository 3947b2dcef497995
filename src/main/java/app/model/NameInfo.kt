/*
 * Contract exposing first, middle and last name parts, each of which may be null.
 */
package app.model

interface NameInfo {
	val firstName: String?
	val middleName: String?
	val lastName: String?
}
