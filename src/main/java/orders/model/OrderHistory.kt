package orders.model

import com.google.gson.annotations.SerializedName

/**
 * Represents a user's order history.
 * Contains a list of past and upcoming events.
 */
data class OrderHistory(
  @SerializedName("past_events")
  val pastEvents: List<OrderEvent>,
  @SerializedName("upcoming_events")
  val upcomingEvents: List<OrderEvent>
) {

  /**
   * Only eventImage, eventDescription, seat and ticketUrl may be null. The dates stay plain strings;
   * utcEventDate is parsed where a reminder is set.
   */
  data class OrderEvent(
    @SerializedName("event_id")
    val eventId: String,
    @SerializedName("event_title")
    val eventTitle: String,
    @SerializedName("event_image")
    val eventImage: List<String>?,
    @SerializedName("event_date")
    val utcEventDate: String,
    @SerializedName("event_description")
    val eventDescription: String?,
    @SerializedName("event_display_date")
    val eventDisplayDate: String,
    @SerializedName("seat")
    val seat: String?,
    @SerializedName("ticket_url")
    val ticketUrl: List<String>?,
    @SerializedName("purchase_date")
    val purchaseDate: String
  )
}
