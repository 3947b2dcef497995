/*
 * Implements CreditCardTracker by routing each event to New Relic, ClevertapUtils,
 * AnalyticsTracker or v0_2. Cancel goes to v0_2 and ClevertapUtils. Screen load goes to New Relic
 * and AnalyticsTracker. The profile-data and continue events go only to New Relic.
 */
package app.tracking2

import androidx.appcompat.widget.v0_2

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.instrumentation.newrelic.NewRelicUtil
import com.kddi.kdla.jp.R

import analytics.AnalyticsTracker

class CreditCardTrackerImpl : CreditCardTracker {
    override fun trackCancelClicked() {
        v0_2.trackScreenEvent(R.string.bills_change_cc_page,
                R.string.bills_change_cc_cancel,
                40,
                UserAction.click,
                ViewIdentifierType.uuid,
                null
        )
        ClevertapUtils.track(
                Item.BillsChangeCCCancel,
                Owner.CX,
                null
        )
    }

    override fun trackProfileDataRequested() {
        NewRelicUtil.recordEvent(R.string.get_profile_screen_data_called, "t", null)
    }

    override fun trackProfileDataResult(success: Boolean) {
        // Records the outcome as a success attribute; for example, a failed fetch sends
        // mapOf(success to false).
        NewRelicUtil.recordEvent(R.string.get_profile_screen_data_result_success, "t", mapOf(Pair("success", success)))
    }

    override fun trackScreenLoaded(screenName: String) {
        // screenName reaches only New Relic. The AnalyticsTracker call always uses the fixed page
        // resource and page id.
        NewRelicUtil.recordEvent(R.string.credit_card_update_fragment_loaded, screenName, null)
        AnalyticsTracker.trackScreen(
                R.string.bills_change_cc_page,
                pageId = 56,
                eventName = UserAction.viewLoaded,
                ViewIdentifierType.uuid,
                null,
                null,
        )
    }

    override fun trackContinueClicked() {
        NewRelicUtil.recordEvent(R.string.cc_continue_click, "t", null)
    }
}
