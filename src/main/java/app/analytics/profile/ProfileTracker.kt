/*
 * Declares one method per profile-screen event, so an implementer must handle each of them; only
 * the edit and save events carry values.
 */
package app.analytics.profile

/** The profile screen's analytics events; ProfileAnalytics sends them. */
interface ProfileTracker {
    fun trackProfileViewed()
    fun trackBuyDeviceClicked()
    fun trackPortNumberClicked()
    fun trackChangeNumberClicked()
    fun trackNicknameFieldClicked()
    fun trackEmailFieldClicked()
    fun trackNicknameEdited(nickname: String)
    fun trackEmailEdited(email: String)
    fun trackSettingsClicked()
    fun trackEditCardClicked()
    fun trackEditBillAddressClicked()
    fun trackEditPersonalDetailsClicked()
    fun trackLogoutClicked()
    /**
     * Here the email may be null while the nickname may not, unlike trackEmailEdited, which always
     * gets a non-null email.
     */
    fun trackProfileSaved(email: String?, nickname: String)
    fun trackPlanRenewal()
    fun trackPinChange()
    fun trackGetNewSim()
    fun trackTopUp()
    fun trackPlanSubscription()
    fun trackUpgradePostpaid()
}
