package tracking

/** The dashboard's analytics events (DashboardInstrumentationImpl sends them). */
interface Analytics2 {
    fun trackDashboardLoaded(experiment: String, isNcl: Boolean)

    fun trackGuestLoginClick()

    fun trackReferralBannerClick()

    fun trackDashboardClosed()

    fun trackNotificationClick(isNcl: Boolean)

    fun trackHelpMenuClick(isNcl: Boolean)

    fun trackProfileClick()

    fun setNewRelicUserId()

    /** The SIM carriers were read after the carrier-detection consent. */
    fun onCarrierInfoCollected()
}
