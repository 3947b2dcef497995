/*
 * Contract for a contact entry with a read-only value and detail and a mutable label.
 */
package app.model

interface ContactInfo {
	val value: String
	val detail: String
	var label: String
}
