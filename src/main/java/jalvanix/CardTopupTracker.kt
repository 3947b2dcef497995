/*
 * Declares the top-up analytics calls that CardTopupEvents implements; all but
 * trackClickActivatePhysical take a card type, and three also take an amount as a BigDecimal.
 */
package jalvanix

import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import java.math.BigDecimal

interface CardTopupTracker {

    fun trackClickTopup(cardType: CardType)
    fun trackViewTopup(cardType: CardType)
    fun trackTopupSuccess(cardType: CardType, topupSGDAmount: BigDecimal)
    /**
     * countryCode is a plain String; this interface enforces no format on it.
     */
    fun trackCurrencyCountrySelected(cardType: CardType, countryCode: String)
    fun trackClickDoItLater(cardType: CardType)
    fun trackClickCurrencySelection(cardType: CardType)
    fun trackClickConfirmTopup(cardType: CardType, topupSGDAmount: BigDecimal)
    fun trackViewDashboard(cardType: CardType)
    fun trackTopupFailed(cardType: CardType, topupSGDAmount: BigDecimal)
    fun trackViewCurrencySelection(cardType: CardType)
    fun trackViewTopupPending(cardType: CardType)
    fun trackClickActivatePhysical()

}
