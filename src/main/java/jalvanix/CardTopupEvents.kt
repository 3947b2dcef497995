/*
 * Sends analytics events for card top-up, currency selection and dashboard screens, turning each
 * tracker call into one AnalyticsTracker.track call. Every method except
 * trackClickActivatePhysical tags the event with the card type's code under "cardType". Click
 * events also pass the screen they came from as screenName, while view events send viewLoaded with
 * no screen name. Amounts go out as plain strings next to a fixed "SGD" currency code. The class
 * holds no state, so its methods can be called in any order.
 */
package jalvanix

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.kddi.kdla.jp.R
import java.math.BigDecimal

class CardTopupEvents : CardTopupTracker {

    override fun trackClickTopup(cardType: CardType) {
        // A click from the dashboard, so the dashboard view string is its only screenName.
        AnalyticsTracker.track(
            R.string.sph_click_topup,
            action = UserAction.click,
            customAttributes = mapOf(Pair("cardType", cardType.code())),
            screenName = listOf(R.string.sph_view_dashboard)
        )
    }

    override fun trackViewTopup(cardType: CardType) {
        AnalyticsTracker.track(
            R.string.sph_view_topup,
            action = UserAction.viewLoaded,
            customAttributes = mapOf(Pair("cardType", cardType.code()))
        )
    }

    /**
     * toPlainString avoids exponent notation, so an amount of new BigDecimal("1E+2") is sent as
     * "100", not "1E+2"; scale is kept, so 5.00 is sent as "5.00".
     */
    override fun trackTopupSuccess(cardType: CardType, topupSGDAmount: BigDecimal) {
        AnalyticsTracker.track(
            R.string.sph_view_topup_success,
            action = UserAction.viewLoaded,
            customAttributes = mapOf(
                Pair("cardType", cardType.code()),
                Pair("amount", topupSGDAmount.toPlainString()),
                Pair("currencyCode", "SGD")
            )
        )
    }

    /**
     * countryCode is passed through unchanged as its own attribute, with no format check here, so
     * an empty string is sent as it is.
     */
    override fun trackCurrencyCountrySelected(cardType: CardType, countryCode: String) {
        AnalyticsTracker.track(
            R.string.sph_click_currency_selection_country,
            action = UserAction.click,
            customAttributes = mapOf(
                Pair("cardType", cardType.code()),
                Pair("countryCode", countryCode)
            ),
            screenName = listOf(R.string.sph_view_currency_selection)
        )
    }

    /**
     * The source screen is the top-up view, the event string trackViewTopup sends.
     */
    override fun trackClickDoItLater(cardType: CardType) {
        AnalyticsTracker.track(
            R.string.sph_click_do_it_later,
            action = UserAction.click,
            customAttributes = mapOf(Pair("cardType", cardType.code())),
            screenName = listOf(R.string.sph_view_topup)
        )
    }

    override fun trackClickCurrencySelection(cardType: CardType) {
        AnalyticsTracker.track(
            R.string.sph_click_currency_selection,
            action = UserAction.click,
            customAttributes = mapOf(Pair("cardType", cardType.code())),
            screenName = listOf(R.string.sph_view_dashboard)
        )
    }

    /**
     * Sends the same amount and currency attributes as trackTopupSuccess, with the top-up view as
     * source screen, so a confirm click and its later success carry matching amounts.
     */
    override fun trackClickConfirmTopup(cardType: CardType, topupSGDAmount: BigDecimal) {
        AnalyticsTracker.track(
            R.string.sph_click_confirm_topup,
            action = UserAction.click,
            customAttributes = mapOf(
                Pair("cardType", cardType.code()),
                Pair("amount", topupSGDAmount.toPlainString()),
                Pair("currencyCode", "SGD")
            ),
            screenName = listOf(R.string.sph_view_topup)
        )
    }

    /**
     * Uses the same string that the dashboard clicks pass as screenName, so this view and the
     * clicks made from it share one key.
     */
    override fun trackViewDashboard(cardType: CardType) {
        AnalyticsTracker.track(
            R.string.sph_view_dashboard,
            action = UserAction.viewLoaded,
            customAttributes = mapOf(Pair("cardType", cardType.code()))
        )
    }

    override fun trackTopupFailed(cardType: CardType, topupSGDAmount: BigDecimal) {
        AnalyticsTracker.track(
            R.string.sph_view_topup_failed,
            action = UserAction.viewLoaded,
            customAttributes = mapOf(Pair("cardType", cardType.code()))
        )
    }

    override fun trackViewCurrencySelection(cardType: CardType) {
        AnalyticsTracker.track(
            R.string.sph_view_currency_selection,
            action = UserAction.viewLoaded,
            customAttributes = mapOf(Pair("cardType", cardType.code()))
        )
    }

    override fun trackViewTopupPending(cardType: CardType) {
        AnalyticsTracker.track(
            R.string.sph_view_topup_pending,
            action = UserAction.viewLoaded,
            customAttributes = mapOf(Pair("cardType", cardType.code()))
        )
    }

    /**
     * The only method here with no card type, so this event carries no custom attributes at all.
     */
    override fun trackClickActivatePhysical() {
        AnalyticsTracker.track(
            R.string.sph_click_activate_physical,
            action = UserAction.click,
            screenName = listOf(R.string.sph_view_dashboard)
        )
    }

}
