/*
 * Handles a checkout confirmation by saving its orderRef as the store token when no region is set.
 * It then polls that order's status until the order is no longer pending.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import app.sphere.SphereOrderConfirmation

class CheckoutConfirmationHandler(private val model: SpherePassportRebuyViewModel) :
    Function1<SphereOrderConfirmation, Any?> {

    override fun invoke(order: SphereOrderConfirmation): Any? {
        val region = model.orderStore.region
        if (region.isNullOrEmpty()) {
            model.orderStore.token = order.orderRef ?: ""
        }

        return model.orderRepository.getOrderStatus(order.orderRef!!)
            .compose(RetryWhenPendingTransformer())
    }
}
