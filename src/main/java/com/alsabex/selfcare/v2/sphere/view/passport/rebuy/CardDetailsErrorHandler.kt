package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

object CardDetailsErrorHandler : Function1<Throwable, Unit> {
    /**
     * cardDetails keeps whatever value it already held.
     */
    override fun invoke(p1: Throwable) {
        // Failures while loading the card details are ignored
    }
}
