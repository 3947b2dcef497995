package insurance.tracking

/**
 * The insurance screens' events. The screens name some events by what happened on them; each of
 * those is the screen event that the tracker records (see the defaults at the end).
 */
interface AnalyticsTracker {
    fun trackRootViewLoaded()
    fun trackRootNextClick()
    fun trackLearnMoreClick()
    fun trackDeviceInfoViewed()
    fun trackDeviceInfoNextClick()
    fun trackEmailVerificationViewed()
    fun trackEmailVerificationClick()
    fun trackEmailOtpViewed()
    fun trackSubscriptionConfirmViewed()
    fun trackSubscriptionFailViewed()
    fun trackSubscriptionDetailViewed()
    fun trackSubscriptionDetailConfirmClick()
    fun trackPolicyDetailViewed()
    fun trackPolicyDetailOptionClick(identifier: String)
    fun trackPolicyRestartClick()
    fun trackUnsubscribeViewed()
    fun trackUnsubscribeCancelClick()
    fun trackUnsubscribeFailViewed()
    fun trackUnsubscribeSuccessViewed()
    fun trackProductLandingViewed()
    fun trackProductLandingWantClick()

    // The insurance home: the product landing when there is no policy, the policy otherwise.
    fun trackScreenView() = trackRootViewLoaded()
    fun trackUnavailable() = trackProductLandingViewed()
    fun trackRegistered() = trackPolicyDetailViewed()
    fun trackItemClick(identifier: String?) = trackPolicyDetailOptionClick(identifier ?: "")

    // The order screens.
    fun trackDetailsView() = trackSubscriptionDetailViewed()
    fun trackConfirmView() = trackSubscriptionConfirmViewed()

    // Cancelling the policy.
    fun trackPageView() = trackUnsubscribeViewed()
    fun trackSuccessView() = trackUnsubscribeSuccessViewed()
    fun trackFailureView() = trackUnsubscribeFailViewed()

    // Verifying the e-mail address.
    fun onEmailVerificationStarted() = trackEmailVerificationClick()
    fun trackView() = trackEmailOtpViewed()
}
