/*
 * Handles a failed checkout chain by clearing the stored order token, logging the error message
 * and posting an unsuccessful OrderResult.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import logging.AppLogger

class CheckoutErrorHandler(private val model: SpherePassportRebuyViewModel) :
    Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        model.orderStore.token = ""
        AppLogger.log(p1.message)
        model.setData(SpherePassportRebuyViewModel.ViewState.OrderResult(false))
    }
}
