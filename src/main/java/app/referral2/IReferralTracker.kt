package app.referral2

/** The referral card's and code editor's events. */
interface IReferralTracker {
    fun onViewLoaded()
    fun onShareClick()
    fun onTermsClick()
    fun onLeaderboardsClick()
    fun onOutgoingClick()
    fun onEditClick()
    fun onRewardsClick()
}
