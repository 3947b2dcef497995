package orders.model

import java.time.Instant
import aq.b_2

/**
 * Represents a user's order history.
 * Contains a list of past and upcoming events.
 */
data class OrderHistory(
  @b_2("past_events")
  val pastEvents: List<Order>,
  @b_2("upcoming_events")
  val upcomingEvents: List<Order>
) {

  /**
   * Only eventImg, seat and ticketUrl may be null. eventDate is an Instant, while eventDisplayDate
   * and purchaseDate stay plain strings.
   */
  data class Order(
    @b_2("event_id")
    val eventId: String,
    @b_2("event_title")
    val eventTitle: String,
    @b_2("event_image")
    val eventImg: List<String>?,
    @b_2("event_date")
    val eventDate: Instant,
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
