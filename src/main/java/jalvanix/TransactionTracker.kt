/*
 * Two transaction-screen tracking calls, each taking the card type.
 */
package jalvanix

import com.alsabex.selfcare.v2.sphere.instrumentation.CardType

interface TransactionTracker {

    fun trackViewTransactionList(cardType: CardType)
    fun trackViewTransactionDetails(cardType: CardType)

}
