package tracking

/** The analytics events of the dashboard's start and profile entries (DashboardTracker sends them). */
interface DashboardTrackingEvents {
    fun trackGetStarted()

    fun trackProfileClick()

    fun trackCarouselViewed()
}
