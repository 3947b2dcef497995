package com.alsabex.selfcare.noncircles.ui.fragment

/**
 * The discover tab (screen code 10004, tag "DiscoverDashboardFragment"). Its callers hand the
 * sub-page to open in the "sub_page" argument, as one of these keys.
 */
class DiscoverDashboardFragment {
    enum class SubPage(val key: String) {
        TODAY("today"),
        MOVIES("movies"),
        EVENTS("events")
    }
}
