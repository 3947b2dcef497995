/*
 * Sends transaction list and detail analytics events, each tagged with the card type's code under
 * "cardType".
 */
package jalvanix

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.kddi.kdla.jp.R

class TransactionTrackerImpl : TransactionTracker {

    /**
     * Sent with the click action and the dashboard as source screen, while
     * trackViewTransactionDetails sends viewLoaded with no screen name.
     */
    override fun trackViewTransactionList(cardType: CardType) {
        AnalyticsTracker.track(
            R.string.sph_view_transaction_list,
            action = UserAction.click,
            customAttributes = mapOf(Pair("cardType", cardType.code())),
            screenName = listOf(R.string.sph_view_dashboard)
        )
    }

    override fun trackViewTransactionDetails(cardType: CardType) {
        AnalyticsTracker.track(
            R.string.sph_view_transaction_details,
            action = UserAction.viewLoaded,
            customAttributes = mapOf(Pair("cardType", cardType.code()))
        )
    }

}
