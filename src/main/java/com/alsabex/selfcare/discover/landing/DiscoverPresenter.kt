package com.alsabex.selfcare.discover.landing

import app.discover.EventCard
import app.dream.mvp.BasePresenter
import app.ui.FragmentFactory
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

/**
 * Presenter for View [DiscoverView].
 */
interface DiscoverPresenter : BasePresenter {

  /**
   * Loads the filter options.
   */
  fun showFilters()

  /**
   * Refreshes feed data.
   */
  fun refreshFeed()

  fun toggleLike(context: FragmentFactory)

  /**
   * Call open event detail for a selected event.
   */
  fun openEventDetail(context: FragmentFactory)

  /**
   * Call open an external event detail page for a selected event.
   */
  fun openEventPage(context: FragmentFactory)

  fun likeEvent(context: FragmentFactory, selection: DiscoverEventItem)

  fun shareEvent(context: FragmentFactory)

  fun showLink(context: FragmentFactory, actionUrl: String, title: String)

  fun trackPosition(mEvent: Int, params: HashMap<String, String>)

  fun trackEvent(context: FragmentFactory, params: HashMap<String, String>)

  /**
   * When swipe-to-refresh is used on the landing fragment, this is called with 1 after the refresh
   * indicator is turned on.
   */
  fun loadPage(pageOffset: Int)

  fun submitBooking(context: FragmentFactory, article: EventCard, bookingResult: Boolean)

}
