/*
 * Callback told when a keyed start-to-end range changes, with a refreshing flag.
 */
package com.alsabex.selfcare.discover.movies

interface MovieRangeListener {
    fun onRangeChanged(key: String, start: Int, end: Int, isRefreshing: Boolean)
}
