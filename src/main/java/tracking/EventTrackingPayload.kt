package tracking

import com.google.gson.JsonObject

/** What an event tracking call carries about one item: its id, the action type and its section. */
data class EventTrackingPayload(val id: String?, val type: String?, val section: JsonObject?)
