package orders.model

import aq.b_2

/**
 * Represents a user's order history.
 * Contains a list of past and upcoming events.
 */
data class OrderHistory(
  @b_2("past_events")
  val pastEvents: List<OrderEvent>,
  @b_2("upcoming_events")
  val upcomingEvents: List<OrderEvent>
) {

  /**
   * Only eventImage, eventDescription, seat and ticketUrl may be null. The dates stay plain strings;
   * utcEventDate is parsed where a reminder is set.
   */
  data class OrderEvent(
    @b_2("event_id")
    val eventId: String,
    @b_2("event_title")
    val eventTitle: String,
    @b_2("event_image")
    val eventImage: List<String>?,
    @b_2("event_date")
    val utcEventDate: String,
    @b_2("event_description")
    val eventDescription: String?,
    @b_2("event_display_date")
    val eventDisplayDate: String,
    @b_2("seat")
    val seat: String?,
    @b_2("ticket_url")
    val ticketUrl: List<String>?,
    @b_2("purchase_date")
    val purchaseDate: String
  )
}
