package com.alsabex.selfcare.discover.landing

import app.discover.EventCard
import mvp.BasePresenter
import navigation.AndroidContext
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

/**
 * Presenter for View [DiscoverView].
 */
interface DiscoverPresenter : BasePresenter {

  /**
   * Loads feed data.
   */
  fun loadFeedItems()

  /**
   * Refreshes feed data.
   */
  fun refreshFeed()

  fun likeEvents(context: AndroidContext)

  /**
   * Call open event detail for a selected event.
   */
  fun openEventDetail(context: AndroidContext)

  /**
   * Call open an external event detail page for a selected event.
   */
  fun openEventPage(context: AndroidContext)

  fun likeEvent(context: AndroidContext, selection: DiscoverEventItem)

  fun shareEvent(context: AndroidContext)

  fun showLink(context: AndroidContext, actionUrl: String, title: String)

  fun trackPosition(mEvent: Int, params: HashMap<String, String>)

  fun trackEvent(context: AndroidContext, params: HashMap<String, String>)

  /**
   * When swipe-to-refresh is used on the landing fragment, this is called with 1 after the refresh
   * indicator is turned on.
   */
  fun loadPage(pageOffset: Int)

  fun submitBooking(context: AndroidContext, article: EventCard, bookingResult: Boolean)

}
