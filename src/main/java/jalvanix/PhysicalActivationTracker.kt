/*
 * Records physical card activation events through AnalyticsTracker, one call per method, with no
 * custom attributes and no view identifier type.
 */
package jalvanix

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.kddi.kdla.jp.R

class PhysicalActivationTracker : ActivationTracker {

    /**
     * The source screen is the event string trackViewActivatePhysical sends, so this click can be
     * tied to that view.
     */
    override fun trackClickActivate() {
        AnalyticsTracker.track(
            R.string.sph_click_activate,
            action = UserAction.click,
            screenName = listOf(R.string.sph_view_activate_physical)
        )
    }

    override fun trackViewActivateSuccess() {
        AnalyticsTracker.track(
            R.string.sph_view_activate_success,
            action = UserAction.viewLoaded
        )
    }

    override fun trackViewSetCardPin() {
        AnalyticsTracker.track(
            R.string.sph_view_set_card_pin,
            action = UserAction.viewLoaded
        )
    }

    override fun trackViewActivatePhysical() {
        AnalyticsTracker.track(
            R.string.sph_view_activate_physical,
            action = UserAction.viewLoaded
        )
    }

}
