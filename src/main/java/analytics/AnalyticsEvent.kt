package analytics

/** An event's name, category and properties, sent as the attributes of a tracked user action. */
data class AnalyticsEvent(val eventName: String?, val category: String?, val properties: Any?)
