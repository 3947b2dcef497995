/*
 * Tracking hooks for cancel, continue, profile-data and screen-load events.
 */
package app.tracking2

interface CreditCardTracker {
    fun trackCancelClicked()
    fun trackContinueClicked()
    fun trackProfileDataRequested()
    fun trackProfileDataResult(success: Boolean)
    fun trackScreenLoaded(screenName: String)
}
