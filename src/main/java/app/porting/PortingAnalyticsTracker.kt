/*
 * Implements PortingTracker by sending each port-in step to analytics. Button clicks and the
 * screen view go to CleverTap. Step outcomes go to New Relic as string-resource event names under
 * a screen name, and the port-in request and the circle-switch cancel also go to EventTracker. The
 * methods keep no state, so they can be called in any order and more than once. Screen names,
 * event names, categories and actions come from PortingAnalyticsConstants.
 */
package app.porting

import analytics.EventTracker
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.instrumentation.newrelic.NewRelicUtil
import com.kddi.kdla.jp.R

/**
 * Because the class is internal, code in other modules reaches it only through PortingTracker.
 */
internal class PortingAnalyticsTracker : PortingTracker {

    /**
     * Records a click with the Growth owner and the button name as its only property.
     */
    override fun trackNextButtonClicked() {
        ClevertapUtils.trackClick(
            Item.Button, Owner.Growth,
            mapOf("Button Name" to "Next")
        )
    }

    override fun trackPortInApiFailure() {
        NewRelicUtil.recordEvent(
            R.string.do_portIn_api_failure,
            PortingAnalyticsConstants.NR_SCREEN_NAME_PORTIN, null
        )
    }

    override fun trackPortInCancelFailure() {
        NewRelicUtil.recordEvent(
            R.string.on_porting_cancel_done_failure,
            PortingAnalyticsConstants.NR_SCREEN_NAME_PORTIN, null
        )
    }

    /**
     * Validation is logged twice: as a New Relic event and as a click on the Verify button.
     */
    override fun trackPortInValidated() {
        NewRelicUtil.recordEvent(
            R.string.port_in_validated,
            PortingAnalyticsConstants.NR_SCREEN_NAME_PORTIN, null
        )
        ClevertapUtils.trackClick(
            Item.Button,
            Owner.Growth,
            mapOf("Button Name" to "Verify")
        )
    }

    override fun trackPortInScreenViewed() {
        ClevertapUtils.trackView(
            Item.PortInScreen, Owner.Growth, null
        )
    }

    /**
     * This is the only event logged under the fragment screen name; the request id and 0 are
     * passed as the last two logEvent arguments.
     */
    override fun trackPortInRequested(portingRequestId: String) {
        NewRelicUtil.recordEvent(
            R.string.do_portIn_api_success,
            PortingAnalyticsConstants.NR_SCREEN_NAME_PORT_IN_FRAGMENT, null
        )
        EventTracker.logEvent(
            PortingAnalyticsConstants.LOG_EVENT_NAME_PORT_IN_REQUEST,
            PortingAnalyticsConstants.LOG_CATEGORY_PORT_IN,
            PortingAnalyticsConstants.LOG_ACTION_PORT_IN_REQUESTED, portingRequestId, 0
        )
    }

    override fun trackPortInCalled() {
        NewRelicUtil.recordEvent(
            R.string.do_portIn_called,
            PortingAnalyticsConstants.NR_SCREEN_NAME_PORTIN, null
        )
    }

    /**
     * Every cancel is recorded in New Relic. Only a circle-switch cancel also reaches
     * EventTracker, with an empty string and 0 as the last arguments.
     */
    override fun trackPortInCancelled(isCircleSwitch: Boolean) {
        NewRelicUtil.recordEvent(
            R.string.do_portIn_cancelled,
            PortingAnalyticsConstants.NR_SCREEN_NAME_PORTIN, null
        )
        if (isCircleSwitch) {
            EventTracker.logEvent(
                PortingAnalyticsConstants.LOG_EVENT_NAME_CIRCLE_SWITCH_PORTIN_CANCELLED,
                PortingAnalyticsConstants.LOG_CATEGORY_CIRCLE_SWITCH,
                PortingAnalyticsConstants.LOG_ACTION_CIRCLE_SWITCH_CANCEL_PORTIN, "", 0
            )
        }
    }

    override fun trackUploadNextDocument() {
        NewRelicUtil.recordEvent(
            R.string.do_upload_next_document,
            PortingAnalyticsConstants.NR_SCREEN_NAME_PORTIN, null
        )
    }

    override fun trackPortInCancelSuccess() {
        NewRelicUtil.recordEvent(
            R.string.on_porting_cancel_done_success,
            PortingAnalyticsConstants.NR_SCREEN_NAME_PORTIN, null
        )
    }

}

/**
 * Changing one of these values changes the name under which the event is recorded.
 */
object PortingAnalyticsConstants {
    const val NR_SCREEN_NAME_PORTIN = "y0"
    const val NR_SCREEN_NAME_PORT_IN_FRAGMENT = "PortInFragment"

    const val LOG_EVENT_NAME_PORT_IN_REQUEST = "portInRequest"
    const val LOG_CATEGORY_PORT_IN = "PortIn"
    const val LOG_ACTION_PORT_IN_REQUESTED = "PortIn Requested"

    const val LOG_EVENT_NAME_CIRCLE_SWITCH_PORTIN_CANCELLED = "circlesSwitchCancelPortin"
    const val LOG_CATEGORY_CIRCLE_SWITCH = "Circles Switch"
    const val LOG_ACTION_CIRCLE_SWITCH_CANCEL_PORTIN = "Circles Switch Port In Cancel"
}
