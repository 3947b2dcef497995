/*
 * Turns a card details response into cached and shown card data: it saves the holder name and a
 * masked card number in cardRepository, then posts both to cardDetails.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import payment.CardDetailsResponse

class CardDetailsMapper(private val model: SpherePassportRebuyViewModel) :
    Function1<CardDetailsResponse, Unit> {

    override fun invoke(p1: CardDetailsResponse) {
        // With null details, nothing is cached or posted.
        p1.details()?.let { cardDetailsResult ->
            val deviceKey = cardDetailsResult.card()?.holderName()?.run {
                model.cardRepository.deviceKey = this
                this
            } ?: ""

            // For lastFourDigits "1234" this gives "xxxx xxxx xxxx 1234". A missing card or
            // missing digits gives "", and nothing is cached.
            val sessionKey = cardDetailsResult.card()?.lastFourDigits()?.run {
                "xxxx xxxx xxxx $this".apply {
                    model.cardRepository.sessionToken = this
                }
            } ?: ""

            model.cardDetails.value = SpherePassportRebuyViewModel.CardDetails(deviceKey, sessionKey)
        }
    }
}
