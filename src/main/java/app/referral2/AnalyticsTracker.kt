package app.referral2

/** The referrals screen's events: its view and the taps on its rows. */
interface AnalyticsTracker {
    fun trackScreen()
    fun trackViewReferralMemory()
    fun trackCheckHistory()
    fun trackInviteSim()
    fun trackReferralEnquiry()
}
