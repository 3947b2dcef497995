/*
 * Declares analytics calls for a screen with flags, toggleable items, refresh, dismissal,
 * expandable sections, links and payment results.
 */
package app.analytics.content

interface SectionTracker {
    fun trackScreenViewed()
    fun trackScreenClosed()
    fun trackFlagChanged(toggleName: String, isEnabled: Boolean)
    fun trackItemSelected(name: String?)
    fun trackItemToggled(sectionName: String?, itemName: String?, isEnabled : Boolean)
    fun trackRefresh()
    fun trackDismissed()
    fun trackSectionExpanded()
    fun trackLinkClicked(sectionName: String?, link: String)
    /**
     * promoCode may be null, but orderId is required. success tells which outcome is recorded.
     */
    fun trackPaymentResult(promoCode: String?, orderId: String, success: Boolean)
}
