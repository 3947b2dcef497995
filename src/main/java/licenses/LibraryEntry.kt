package licenses

/** A library listed on the software licences screen, linked to its [url]. */
data class LibraryEntry(val name: String, val url: String)
