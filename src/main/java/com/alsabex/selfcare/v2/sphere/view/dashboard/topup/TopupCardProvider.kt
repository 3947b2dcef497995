/*
 * Exposes a card's optional type and its top-up tracker to callers.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import jalvanix.CardTopupTracker

interface TopupCardProvider {
    val cardType: CardType?
    val cardDisplay: CardTopupTracker
}
