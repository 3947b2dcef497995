/*
 * Records onboarding analytics events, with each method making one AnalyticsTracker.track call
 * tagged with the sphereOnboarding view identifier type. View methods send viewLoaded. The two
 * click methods send click and name the screen they came from. Only trackViewEmailVerify adds
 * custom attributes, and the class keeps no state.
 */
package jalvanix

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType.sphereOnboarding
import com.kddi.kdla.jp.R

class OnboardingTracker : LoadingController {

    override fun trackViewOrderDetail() {
        AnalyticsTracker.track(
            R.string.sph_view_order_detail,
            action = UserAction.viewLoaded,
            viewIdentifierType = sphereOnboarding
        )
    }

    /**
     * The address is sent as the "email" attribute exactly as given, with no trimming or checks
     * here; sphereOnboarding is passed positionally after the event string.
     */
    override fun trackViewEmailVerify(email: String) {
        AnalyticsTracker.track(
            R.string.sph_view_email_verify, sphereOnboarding,
            action = UserAction.viewLoaded,
            customAttributes = mapOf(
                Pair(
                    "email", email
                )
            )
        )
    }

    /**
     * Source screen is the string trackViewOrderSuccess sends, linking this click to that view.
     */
    override fun trackClickOrderSuccessContinue() {
        AnalyticsTracker.track(
            R.string.sph_click_order_success_continue, sphereOnboarding,
            action = UserAction.click,
            screenName = listOf(R.string.sph_view_order_success)
        )
    }

    override fun trackViewBrokenForm() {
        AnalyticsTracker.track(
            R.string.sph_view_broken_form,
            action = UserAction.viewLoaded,
            viewIdentifierType = sphereOnboarding
        )
    }

    override fun trackViewOrderSuccess() {
        AnalyticsTracker.track(
            R.string.sph_view_order_success,
            action = UserAction.viewLoaded,
            viewIdentifierType = sphereOnboarding
        )
    }

    override fun trackViewEmailOtp() {
        AnalyticsTracker.track(
            R.string.sph_view_email_otp,
            action = UserAction.viewLoaded,
            viewIdentifierType = sphereOnboarding
        )
    }

    /**
     * Source screen is the email-verify view, the same string trackViewEmailVerify sends as its
     * event.
     */
    override fun trackClickEmailVerify() {
        AnalyticsTracker.track(
            R.string.sph_click_email_verify, sphereOnboarding,
            action = UserAction.click,
            screenName = listOf(R.string.sph_view_email_verify)
        )
    }

    override fun trackViewPending() {
        AnalyticsTracker.track(
            R.string.sph_view_pending,
            action = UserAction.viewLoaded,
            viewIdentifierType = sphereOnboarding
        )
    }

    override fun trackViewAcctPinSet() {
        AnalyticsTracker.track(
            R.string.sph_view_acct_pin_set,
            action = UserAction.viewLoaded,
            viewIdentifierType = sphereOnboarding
        )
    }

}
