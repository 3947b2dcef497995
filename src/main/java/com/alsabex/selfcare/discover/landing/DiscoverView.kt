package com.alsabex.selfcare.discover.landing

import com.alsabex.api.model.newsfeed.FilterOptions
import com.alsabex.selfcare.discover.data.DiscoverFeedEvents
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import app.dream.mvp.BaseView

/**
 * View contract presented by [DiscoverPresenter].
 */
interface DiscoverView : BaseView<DiscoverPresenter> {

  /**
   * Helper function to check if the Event Item display is enabled.
   */
  fun isCuratedEventItemEnabled() : Boolean

  /**
   * Updates the UI with the event items that are supposed to be shown.
   */
  fun updateEventItems(
      position: Int,
      eventItems: List<DiscoverEventItem>
  )


  /**
   * Display feed items that are provided.
   */
  fun showFeedEvents(feedEvents: DiscoverFeedEvents)

  /**
   * Sets the options of the filter.
   */
  fun setFilterOptions(filterOptions: List<FilterOptions>)

}
