/*
 * Immutable value holder; only imageBg and dateString may be null.
 */
package app.discover

data class EventCard(
    val id: String,
    val imageBg: String?,
    val deepLink: String,
    val title: String,
    val dateString: String?,
    val isLiked: Boolean
)
