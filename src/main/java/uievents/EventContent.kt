package uievents

/** The content an analytics event is about (ClickHandler 3: a help article, by id and kind). */
data class EventContent(val id: String, val type: String, val attributes: Map<String, Any?>?)
