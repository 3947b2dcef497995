package com.alsabex.selfcare.ui.fragment

/**
 * The dashboard as DeeplinkRouter names it: the router calls [init] before it opens the dashboard
 * (tag "m", screen 1001, which the screen factory builds), as it does with the other screens'
 * static hooks; nothing is set up here.
 */
class MainDashboardFragment {
    companion object {
        @JvmStatic
        fun init() {
            // no-op, as the other screens' hooks
        }
    }
}
