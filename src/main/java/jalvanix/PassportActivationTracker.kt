/*
 * Records passport activation and order analytics, one AnalyticsTracker.track call per method,
 * with no shared state. View events send viewLoaded; the two click events send click with their
 * source screen. Only the order-detail view and the confirm-order click set the sphereOnboarding
 * view identifier type; the activation and dashboard events leave it unset.
 */
package jalvanix

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType.sphereOnboarding
import com.kddi.kdla.jp.R

class PassportActivationTracker : PassportTracker {

    override fun trackViewActivationFailure() {
        AnalyticsTracker.track(
            R.string.sph_pssprt_view_activation_failure,
            action = UserAction.viewLoaded
        )
    }

    override fun trackViewPassportDashboard() {
        AnalyticsTracker.track(
            R.string.sph_pssprt_view_dashboard,
            action = UserAction.viewLoaded
        )
    }

    /**
     * Source screen matches the event trackViewActivationPage sends, linking the click to that
     * page view.
     */
    override fun trackClickConfirmActivation() {
        AnalyticsTracker.track(
            R.string.sph_pssprt_click_confirm_activation,
            action = UserAction.click,
            screenName = listOf(R.string.sph_pssprt_view_activation_page)
        )
    }

    override fun trackViewActivationPage() {
        AnalyticsTracker.track(
            R.string.sph_pssprt_view_activation_page,
            action = UserAction.viewLoaded
        )
    }

    /**
     * Tagged with sphereOnboarding like trackViewPassportOrderDetail, whose event string it also
     * names as its source screen.
     */
    override fun trackClickConfirmOrder() {
        AnalyticsTracker.track(
            R.string.sph_pssprt_click_confirm_order,
            action = UserAction.click,
            viewIdentifierType = sphereOnboarding,
            screenName = listOf(R.string.sph_pssprt_view_order_detail)
        )
    }

    override fun trackViewActivationSuccess() {
        AnalyticsTracker.track(
            R.string.sph_pssprt_view_activation_success,
            action = UserAction.viewLoaded
        )
    }

    override fun trackViewPassportOrderDetail() {
        AnalyticsTracker.track(
            R.string.sph_pssprt_view_order_detail,
            action = UserAction.viewLoaded,
            viewIdentifierType = sphereOnboarding
        )
    }

}
