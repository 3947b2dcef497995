package com.alsabex.selfcare.discover.landing

/**
 * This callback will be used to hand over data update progress to an Adapter.
 */
interface DataRefreshListener {

  /**
   * Notify the adapter to update the data source to it before any actual update.
   */
  fun prepareRefresh() {}

  /**
   * Notify the adapter that the data had been updated and it's safe to render updated data.
   */
  fun notifyDataChanged()

}
