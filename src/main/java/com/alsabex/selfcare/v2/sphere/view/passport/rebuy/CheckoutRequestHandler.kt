/*
 * Starts order creation after checkout by posting Loading so the view shows progress. It then
 * returns the createOrder call for the caller to cast and subscribe to.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import app.sphere.SphereCheckOut

class CheckoutRequestHandler(
    private val model: SpherePassportRebuyViewModel,
    private val order: SphereOrder
) : Function1<SphereCheckOut, Any?> {

    override fun invoke(checkout: SphereCheckOut): Any? {

        model.setData(SpherePassportRebuyViewModel.ViewState.Loading)
        return model.orderRepository.createOrder(order)
    }
}
