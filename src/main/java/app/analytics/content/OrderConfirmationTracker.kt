/*
 * Turns each order-confirmation and payment event of SectionTracker into one
 * AnalyticsTracker.track call. Each call passes a string-resource id, a numeric code, a
 * UserAction, an identifier type, an optional list of enclosing view resources and an optional
 * attribute map. Where a success flag is given, it picks eventSuccess or eventFailed. The class
 * has no fields, so the methods can be called in any order, and only trackRefresh also reports to
 * ClevertapUtils.
 */
package app.analytics.content

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R
import analytics.AnalyticsTracker

class OrderConfirmationTracker : SectionTracker {
    /**
     * Uses stc_view_eticket_page as the single enclosing view resource, while the other uuid
     * events here pass null.
     */
    override fun trackScreenViewed() {
        AnalyticsTracker.track(
            R.string.stc_view_order_conf_page,
            40,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            listOf(R.string.stc_view_eticket_page),
            null
        )
    }
    /** The booking's payment outcome, with the order and the promo code it used. */
    override fun trackPaymentResult(promoCode: String?, orderId: String, success: Boolean) {
        // Both keys go into the map even when promoCode is null. They are camelCase, whereas the
        // methods below use order_id and promo_code.
        AnalyticsTracker.track(
            R.string.stc_view_evt_conf_page,
            56,
            if (success) UserAction.eventSuccess else UserAction.eventFailed,
            ViewIdentifierType.uuid,
            null,
            mapOf("orderId" to orderId, "promoCode" to promoCode)
        )
    }
    override fun trackScreenClosed() {
        AnalyticsTracker.track(
            R.string.stc_view_evt_conf_page,
            56,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null
        )
    }
    override fun trackDismissed() {
        AnalyticsTracker.track(
            R.string.stc_view_order_conf_page,
            56,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null
        )
    }

    override fun trackRefresh() {
        AnalyticsTracker.track(
            R.string.stc_btn_confirm_pay,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            listOf(R.string.stc_view_evt_conf_page),
            null
        )
        // Runs after the click is tracked and sends the confirm-pay item with Owner.Ecosystem and
        // no extra data.
        ClevertapUtils.sendEcosystemItemShown(Item.SoltaviaConfirmPay, Owner.Ecosystem, null)
    }
    override fun trackItemSelected(promoCode: String?) {
        // The promo_code entry is always present and holds null when promoCode is null.
        AnalyticsTracker.track(
            R.string.stc_btn_apply_ds_promo_code,
            8,
            UserAction.click,
            ViewIdentifierType.soltavia,
            listOf(R.string.stc_view_evt_conf_page),
            mapOf("promo_code" to promoCode)
        )
    }

    override fun trackFlagChanged(promoCode: String, success: Boolean) {
        // The outcome is sent twice: once as the UserAction and once as the string "true" or
        // "false" under the success key.
        AnalyticsTracker.track(
            R.string.stc_btn_apply_ds_promo_code,
            8,
            if (success) UserAction.eventSuccess else UserAction.eventFailed,
            ViewIdentifierType.soltavia,
            listOf(R.string.stc_view_evt_conf_page),
            mapOf("promo_code" to promoCode, "success" to success.toString())
        )
    }
    override fun trackLinkClicked(promoCode: String?,orderId : String) {
        // A map of non-null strings, so a null promoCode leaves the promo_code key out rather than
        // storing null.
        val eventMap = mutableMapOf<String,String>().apply {
            put("order_id", orderId)
            promoCode?.let { put("promo_code", it) }
        }
        AnalyticsTracker.track(
            R.string.stc_btn_confirm_pay,
            8,
            UserAction.click,
            ViewIdentifierType.soltavia,
            listOf(R.string.stc_view_evt_conf_page),
            eventMap)
    }
    override fun trackItemToggled(promoCode: String?,orderId : String? , success: Boolean) {
        // order_id is put even when orderId is null, while a null promoCode is still left out; for
        // example (null, "A1", false) gives {order_id=A1} with eventFailed.
        val eventMap = mutableMapOf<String,String?>().apply {
            put("order_id", orderId)
            promoCode?.let { put("promo_code", it) }
        }
        AnalyticsTracker.track(
            R.string.stc_btn_confirm_pay,
            8,
            if (success) UserAction.eventSuccess else UserAction.eventFailed,
            ViewIdentifierType.soltavia,
            listOf(R.string.stc_view_evt_conf_page),
            eventMap)
    }
    override fun trackSectionExpanded() {
        AnalyticsTracker.track(
            R.string.stc_view_payment_web_view,
            56,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null
        )
    }
}
