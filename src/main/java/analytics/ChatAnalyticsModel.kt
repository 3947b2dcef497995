package analytics

/** The attributes of a live chat analytics event: what was chosen, in which category. */
data class ChatAnalyticsModel(val name: String?, val category: String?, val value: String?)
