package com.alsabex.selfcare.discover.landing

/** The landing rows' load-state listener, under the names the row adapters take it by. */
typealias EmptyStateListener = DiscoverLandingAdapter.LoadStateListener
typealias EventListStateListener = DiscoverLandingAdapter.LoadStateListener
