package app.action

/** A video sensor event the tracker records under [name], with the intent's extras as [params]. */
data class TrackEvent(val name: String, val params: Map<String, Any?>)
