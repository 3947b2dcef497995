/*
 * A ContactListItem that carries only a type string and has no JSON mapping.
 */
package app.broadcast

data class ContactType(
    val type: String
) : ContactListItem
