package app.broadcast

/**
 * A list item that carries only a private type label.
 */
data class ContactType(
    private val type: String
) : ContactListItem
