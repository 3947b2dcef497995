/*
 * Implements the tracker by sending each screen action to two backends: the instrumentation
 * tracker, plus a Clevertap item or event. Page loads and handled exceptions go to New Relic
 * instead. The class keeps no state, so each method stands alone and callers may invoke them in
 * any order.
 */
package analytics5

import com.alsabex.instrumentation.InstrumentationTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.instrumentation.newrelic.NewRelicUtil
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.NewRelic
import logging.AppLogger

class IntlBillAnalytics : AnalyticsTracker {

    /**
     * The duration is logged under the fixed page name "IntlBillFragment", whichever screen calls
     * it.
     */
    override fun trackPageLoaded(duration: Long) {
        NewRelicUtil.logPageLoad("IntlBillFragment", duration, R.string.page_loaded)
    }

    override fun trackChangeEmailClick() {
        InstrumentationTracker.trackPageEvent(
            R.string.bills_page,
            R.string.bills_change_email,
            userAction = UserAction.click,
            viewIdentifierType = ViewIdentifierType.uuid
        )
        ClevertapUtils.trackItem(Item.BillsChangeEmail, Owner.CX, null)
    }

    override fun trackSendEmailClick() {
        InstrumentationTracker.trackPageEvent(
            R.string.bills_page,
            R.string.bills_send_email,
            userAction = UserAction.click,
            viewIdentifierType = ViewIdentifierType.uuid
        )
        ClevertapUtils.trackItem(Item.BillsSendEmail, Owner.CX, null)
    }

    override fun trackViewPdfClick() {
        // The PDF and card clicks use trackEvent with the bills page passed in a list, unlike the
        // email clicks, which use trackPageEvent.
        InstrumentationTracker.trackEvent(R.string.bills_pdf_request, ViewIdentifierType.uuid, UserAction.click, listOf(R.string.bills_page))
        ClevertapUtils.trackItem(Item.BillsViewPdf, Owner.CX, null)
    }

    override fun trackChangeCardClick() {
        InstrumentationTracker.trackEvent(R.string.bills_charge_to_change, ViewIdentifierType.uuid, UserAction.click, listOf(R.string.bills_page))
        ClevertapUtils.trackItem(Item.BillsChangeCC, Owner.CX, null)
    }

    override fun trackViewLoaded() {
        InstrumentationTracker.trackEvent(R.string.bills_page, ViewIdentifierType.uuid, UserAction.viewLoaded)
        ClevertapUtils.pushEvent(R.string.ct_bills_viewed, null)
    }

    override fun logException(message: String?, throwable: Throwable) {
        // Only Exception subtypes are recorded, so Errors and other Throwables are dropped, and
        // nothing is sent while New Relic is disabled.
        if (!NewRelicUtil.isDisabled && throwable is Exception) {
            val attributes = NewRelicUtil.buildAttributes(R.string.handled_exception, null, null)
            // A failure inside the recording call is caught and logged, so it never reaches the
            // caller.
            try {
                NewRelic.recordHandledException(throwable, attributes)
            } catch (e: Exception) {
                AppLogger.logError(e)
            }
        }
    }
}
