package app.broadcast

/**
 * Wraps the JSON "contacts" array, where each entry is a plain string.
 */
data class ContactList(
    @aq.b("contacts")
    val contacts: List<String>
)
